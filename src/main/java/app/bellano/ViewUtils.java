/*
 * Appends each byte of an array to a list as boxed Byte values, and hides the soft keyboard for a
 * view.
 */
package app.bellano;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import com.google.gson.Gson;

public final class ViewUtils {

    public static Gson converter;

    //将字节逐个加入列表
    public static void addBytes(ArrayList list , byte[] bytes){
        for(Byte b : bytes){
            list.add(b);
        }
    }
    //隐藏软键盘
    public static void hideKeyboard (View view) {
        //获取窗口令牌
        IBinder binder = view.getWindowToken();
        // A view not attached to a window has no token, so nothing is hidden; HIDE_NOT_ALWAYS
        // leaves a keyboard the user opened explicitly.
        if(binder != null ){
            //获取输入法服务
            Object service = view.getContext().getSystemService("input_method");
            //判断判断空
            if(service != null) {
                InputMethodManager inputmanager = (InputMethodManager) service;
                //关闭软件输入法
                inputmanager.hideSoftInputFromWindow(binder,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

package app.bellano;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

//Activity跳转工具
public final class ActivityNavigator {

    //创建基本的构造函数
    public ActivityNavigator(Activity activity, Intent intent){
        // The weak reference lets the activity be collected while this navigator is still held.
        this.activityRef = new WeakReference(activity);
        this.intent = intent;
    }

    //对象创建函数
    public final static ActivityNavigator create(Activity activity, Class<? extends Activity>targetClass){
        return new ActivityNavigator(activity,new Intent(activity,targetClass));
    }

    public final void start() {
        // get() returns null once the activity is collected, so start() must be called while it
        // is alive.
        Activity activity = this.activityRef.get();
        activity.startActivity(this.intent);
    }

    public final WeakReference<Activity> activityRef;

    public final Intent intent;

}

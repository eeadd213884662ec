/*
 * Dialog button listener that, whatever button was pressed, only shows a short toast saying
 * location is off, so positioning and navigation are unavailable.
 */
package app.bellano;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

//没有打开位置信息的时候弹出
public final class LocationNotOpenedListener implements DialogInterface.OnClickListener{

    public LocationNotOpenedListener(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog,int which) {
        Toast.makeText(context,"位置信息未打开，无法提供定位、导航等服务。",
                Toast.LENGTH_SHORT).show();
    }
    public final Context context;
}

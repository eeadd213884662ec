package clicks;

import android.view.View;

import com.valtatec.jlridecar.ui.SettingPlayerActivity;

import app.player.PlayerConfig;

/**
 * Kind 5: the speed row of SettingPlayerActivity opens the speed choice with the stored speed
 * preselected; the choice is written through the activity's speedListener.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SpeedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SettingPlayerActivity activity = (SettingPlayerActivity) target;
        activity.showChoiceDialog("播放速度", PlayerConfig.speedLabels, activity.playerConfig.getSpeedIndex(), activity.speedListener);
    }
}

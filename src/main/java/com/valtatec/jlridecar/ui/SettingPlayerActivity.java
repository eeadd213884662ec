/*
 * Shows and edits two playback settings, the start type and the speed, held in the shared
 * PlayerConfig singleton. initData makes this activity the config's listener and adds one
 * preference listener per key, only once across all instances, so changes come back through
 * PlayerConfig.dispatchSettingKey. Clicking a row opens a single-choice dialog through
 * showChoiceDialog, and the two ValueChoiceListener fields write the chosen index only when the
 * user confirms a different value. refreshItem then redraws one label from PlayerConfig's label
 * maps, and onDestroy detaches the listener only if this instance still owns it.
 */
package com.valtatec.jlridecar.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.valtatec.jlridecar.R;

import java.util.HashMap;

import playback.ui.ActionClickListener2;
import permission.ui.BaseToolActivity;
import clicks.SpeedClickListener;
import app.player.PlayerConfig;
import settings.SettingListener;
import settings.PreferenceRegistry;
import settings.Preferences;

/**
 * @Title : SettingPlayerActivity.java
 * @Package com.valtatec.jlridecar.ui
 * @Description: 回放设置页面
 */
public class SettingPlayerActivity extends BaseToolActivity implements SettingListener {

    /**
     * Taken from the singleton in initData; the choice listeners and refreshItem read through it,
     * so they must run only after initData.
     */
    public PlayerConfig playerConfig;
    public AppCompatTextView startTypeResultView;
    public AppCompatTextView speedResultView;
    /**
     * Writes the start type as a boolean preference and notifies PreferenceRegistry of the change
     * by hand, while speed goes through PlayerConfig.applySpeed instead.
     */
    public final ValueChoiceListener startTypeListener = new ValueChoiceListener() {
        @Override
        public void onValueChosen(int value) {
            Preferences prefs = playerConfig.prefs;
            // Index 0 is stored as true and any other index as false, so only the first option is
            // told apart.
            boolean isFirstOption = value == 0;
            // Listeners are notified only when encode reports that the write succeeded, using the
            // store's mmap id together with the key.
            if (prefs.store.encode("play_start_type", isFirstOption)) {
                String mmapId = prefs.store.mmapID();
                PreferenceRegistry.notifyChanged(mmapId, "play_start_type");
            }
        }
    };
    public final ValueChoiceListener speedListener = new ValueChoiceListener() {
        @Override
        public void onValueChosen(int value) {
            // PlayerConfig decides how the chosen speed index is stored and applied.
            playerConfig.applySpeed(value);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_player;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.init();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_player_title);
        toolbar.setElevation(10F);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        PlayerConfig config = PlayerConfig.InstanceHolder.instance;
        // The holder instance is shared between screens. Each key is added only once, and this
        // activity becomes the listener on every initData.
        config.listener = this;
        if (!config.observedKeys.contains("play_speed")) {
            config.observedKeys.add("play_speed");
            // The lambda captures only config, not this activity, and dispatchSettingKey reaches
            // the screen through config.listener, which is swapped as screens come and go.
            config.prefs.addListener("play_speed", value -> PlayerConfig.dispatchSettingKey(config, value));
        }
        if (!config.observedKeys.contains("play_start_type")) {
            config.observedKeys.add("play_start_type");
            config.prefs.addListener("play_start_type", value -> PlayerConfig.dispatchSettingKey(config, value));
        }
        // Assigned only after the listeners are in place, so every later read goes through the
        // shared instance.
        playerConfig = config;

        AppCompatTextView decoderResultView = findViewById(R.id.decoder_result);
        startTypeResultView = findViewById(R.id.startType_result);
        speedResultView = findViewById(R.id.speed_result);
        AppCompatTextView ratioResultView = findViewById(R.id.ratio_result);


        // Labels are looked up by the stored index; a missing or empty entry shows "播放", just as
        // refreshItem does.
        String startTypeLabel = PlayerConfig.playStateLabels.get(playerConfig.getStartType());
        startTypeResultView.setText(TextUtils.isEmpty(startTypeLabel) ? "播放" : startTypeLabel);
        // A speed index with no label in speedLabels shows the default "1.0X".
        String speedLabel = PlayerConfig.speedLabels.get(playerConfig.getSpeedIndex());
        speedResultView.setText(TextUtils.isEmpty(speedLabel) ? "1.0X" : speedLabel);

        setViewClickListener(R.id.startType, new ActionClickListener2(4, this));

        setViewClickListener(R.id.speed, new SpeedClickListener(5, this));
    }

    /**
     * 刷新UI显示结果 (5: 播放速度, 7: 播放开始方式)
     */
    public final void refreshItem(int key) {
        // Key 5 redraws the speed label and key 7 the start-type label; any other key is ignored.
        switch (key) {
            case 5:
                String speedLabel = PlayerConfig.speedLabels.get(playerConfig.getSpeedIndex());
                speedResultView.setText(TextUtils.isEmpty(speedLabel) ? "1.0X" : speedLabel);
                break;
            case 7:
                String startTypeLabel = PlayerConfig.playStateLabels.get(playerConfig.getStartType());
                startTypeResultView.setText(TextUtils.isEmpty(startTypeLabel) ? "播放" : startTypeLabel);
                break;
        }
    }


    /**
     * Handles both the radio items and the two buttons of one dialog: pendingIndex follows the
     * item the user taps, and committedIndex holds the value the dialog opened with. For example,
     * opened at 2, tapping 0 and then OK calls onValueChosen(0), while tapping 0, then 2, then OK
     * calls nothing.
     */
    public static abstract class ValueChoiceListener implements DialogInterface.OnClickListener {
        public int pendingIndex = 0;
        public int committedIndex = 0;


        public abstract void onValueChosen(int userValue);

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Item taps arrive with which equal to the item index (0 or more), and button taps
            // with the negative constants BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2); Cancel
            // simply lets the dialog close.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (pendingIndex != committedIndex) {
                        onValueChosen(pendingIndex);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    pendingIndex = which;
            }
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        if (itemID == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance that has already made itself the listener in its own
        // initData from being detached.
        if (playerConfig != null && playerConfig.listener == this) {
            playerConfig.listener = null;
        }
        super.onDestroy();
    }

    public final void showChoiceDialog(String title, HashMap<Integer, String> dataMap, int currentIndex, ValueChoiceListener listener) {
        // A null or empty map shows no dialog, and the listener's indexes are left untouched.
        if (dataMap == null || dataMap.size() == 0) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        // Each label lands at the slot named by its key, so the keys must run from 0 to size-1: a
        // key of size or more throws ArrayIndexOutOfBoundsException, and a gap leaves a null
        // entry.
        CharSequence[] labels = new CharSequence[dataMap.size()];
        for (int key : dataMap.keySet()) {
            labels[key] = dataMap.get(key);
        }
        // Both indexes are reset because one listener field is reused for every dialog it opens;
        // without this, a stale pendingIndex could be committed.
        listener.pendingIndex = currentIndex;
        listener.committedIndex = currentIndex;
        // currentIndex is pre-checked; -1 would open with nothing checked.
        dialogBuilder.setSingleChoiceItems(labels, currentIndex, listener);

        // The same listener serves both buttons, and its onClick tells them apart by the which
        // value.
        dialogBuilder
                .setNegativeButton(R.string.dialog_negative_cancel, listener)
                .setPositiveButton(R.string.dialog_positive_ok, listener)
                .create().show();
    }

}

package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.player.PlayerConfig;

public class SettingPlayerActivityTest extends AppStart {

    /** Taps the row, picks the option in its choice dialog and confirms. */
    private static void choose(SettingPlayerActivity screen, int row, int option) {
        click(screen.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(option), option, option);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Job 7: the settings' entry opens the player settings; the start type and speed dialogs store the choice, the rows show it, and the screen opened again shows it again. */
    @Test
    public void chooseStartTypeAndSpeed() throws Exception {
        vendor().addUser("13800000007", "abc123");
        SettingsActivity settings = (SettingsActivity) openSettingsMenu(loggedInHome("13800000007", "abc123"));
        click(settings.findViewById(R.id.playerSettings));
        SettingPlayerActivity screen = (SettingPlayerActivity) next(settings);
        assertEquals("播放", screen.startTypeResultView.getText().toString());
        assertEquals("1.0 X", screen.speedResultView.getText().toString());

        choose(screen, R.id.startType, 1);
        assertEquals("暂停", screen.startTypeResultView.getText().toString());
        assertEquals(1, PlayerConfig.InstanceHolder.instance.getStartType());

        choose(screen, R.id.speed, 5);
        assertEquals("1.5 X", screen.speedResultView.getText().toString());
        assertEquals(1.5f, PlayerConfig.InstanceHolder.instance.prefs.store.decodeFloat("play_speed", 0f), 0f);

        screen.finish();
        click(settings.findViewById(R.id.playerSettings));
        SettingPlayerActivity again = (SettingPlayerActivity) next(settings);
        assertEquals("暂停", again.startTypeResultView.getText().toString());
        assertEquals("1.5 X", again.speedResultView.getText().toString());
    }
}

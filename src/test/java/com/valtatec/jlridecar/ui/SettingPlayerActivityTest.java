package com.valtatec.jlridecar.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valtatec.jlridecar.AppStart;
import com.valtatec.jlridecar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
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

    /** Job 7: the start type and speed dialogs store the choice, the rows show it, and a new screen shows it again. */
    @Test
    public void chooseStartTypeAndSpeed() {
        startHome();
        // nothing in the app starts the player settings: opened as Android would
        SettingPlayerActivity screen = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        assertEquals("播放", screen.startTypeResultView.getText().toString());
        assertEquals("1.0 X", screen.speedResultView.getText().toString());

        choose(screen, R.id.startType, 1);
        assertEquals("暂停", screen.startTypeResultView.getText().toString());
        assertEquals(1, PlayerConfig.InstanceHolder.instance.getStartType());

        choose(screen, R.id.speed, 5);
        assertEquals("1.5 X", screen.speedResultView.getText().toString());
        assertEquals(1.5f, PlayerConfig.InstanceHolder.instance.prefs.store.decodeFloat("play_speed", 0f), 0f);

        SettingPlayerActivity again = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        assertEquals("暂停", again.startTypeResultView.getText().toString());
        assertEquals("1.5 X", again.speedResultView.getText().toString());
    }
}

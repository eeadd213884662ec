package com.valtatec.jlridecar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: Robolectric creates the Application of the manifest, then the
 * manifest's launcher activity, and the first screen is written to target/start.png; agreeing, the home
 * screen to target/home.png.
 * Run by the README's start command (a main, not a test: surefire doesn't pick this name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class Start extends AppStart {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // the vendor's API and tracking service stand-ins on 127.0.0.1 (AppStart, before the Application): the settings point the app here
        System.out.println("Vendor API stand-in at " + vendor().url());
        System.out.println("Tracking service stand-in at " + tracker().url());
        Activity activity = launch();
        File png = new File("target/start.png");
        screenshot(activity, png);
        System.out.println("Started " + activity.getClass().getName() + " in " + RuntimeEnvironment.getApplication()
                + "; first screen: " + png.getAbsolutePath());
        // the user agrees: the home screen with its three tabs
        clickDialogButton("同意");
        File homePng = new File("target/home.png");
        screenshot(next(activity), homePng);
        System.out.println("Agreed; home screen: " + homePng.getAbsolutePath());
    }

    /** draws the activity's window (and a dialog's, where one shows) into a PNG */
    static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            c.drawARGB(0x80, 0, 0, 0);
            c.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

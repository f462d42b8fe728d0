/*
 * Runs the launcher screen outside a test report. main runs Device through JUnitCore, prints each
 * failure's trace, stops the stub API server and exits with 0 on success or 1 on failure. Device
 * boots the app the same way the other tests do, then opens whichever activity the manifest
 * declares as launcher.
 */
package online.bellebex.schoolmitr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.api.ApiServer;

/**
 * The start: boots the app under Robolectric as a device would, prints the texts of the home screen
 * and writes a screenshot of it to target/home.png. Run with: mvn -q test-compile exec:exec
 */
public class AppStart {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        // Stopped before System.exit, which ends the JVM without returning.
        ApiServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        @Test
        public void launch() throws Exception {
            Screens.boot();
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class is read from the launch intent, so a change of launcher activity needs no
            // change here.
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume. visible attaches the window, so the decor view
            // has a size for the bitmap.
            Activity home = Robolectric.buildActivity(type, launcher).setup().visible().get();
            Screens.idle();
            for (String text : Screens.texts(home)) System.out.println(text);

            View root = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode makes this draw real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            File file = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect. The path is relative to
                // the working directory.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }
}

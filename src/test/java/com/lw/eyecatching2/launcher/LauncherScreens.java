/*
 * For each launcher page, shows it and lets the main looper run one simulated second so that
 * pending posts and redraws finish. It then draws the window's decor view into a bitmap of the
 * decor's own size and saves it as a PNG. NATIVE graphics mode is what makes the bitmap hold real
 * drawn pixels. Apps and battery are set before the activity is built, so the first pages already
 * show them.
 */
package com.lw.eyecatching2.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the Launcher on a 1080 x 1920 screen with eight apps installed and writes
 * target/screens/page0.png, page1.png and page2.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherScreens {

    @Test
    public void renderPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.installApps(context, 8);
        Device.setBattery(context, 76, true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        File dir = new File("target/screens");
        // Creates the folder and any missing parents. A folder that already exists is left as it
        // is, and files of the same name in it are overwritten.
        dir.mkdirs();
        for (int page = 0; page < Launcher.PAGE_COUNT; page++) {
            Launcher.showPage(page);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            View decor = launcher.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "page" + page + ".png"))) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}

/*
 * Runs the app headless under Robolectric and saves a screenshot. It starts the test backend,
 * builds MainActivity through its full launch lifecycle, and lets the main looper run for about
 * three seconds so that requests and delayed posts complete. It then draws the window's decor view
 * into a bitmap and writes it as a PNG.
 */
package com.teldetia.property;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.teldetia.property.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the backend stand-in, then the app as Android starts it (App from the
 * manifest, then the launcher MainActivity); saves what shows as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestSupport.backend().base());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The deadline is wall-clock time. waitUntil advances the looper's clock 100 ms per round
        // until the deadline passes, so timed posts within that span run.
        long end = System.currentTimeMillis() + 3000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // directory exists there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}

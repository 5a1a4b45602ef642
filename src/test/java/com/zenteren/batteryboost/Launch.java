/*
 * Sends the battery broadcast and launches MainActivity through Phone. It then draws the decor
 * view into an ARGB bitmap in native graphics mode on a 360×640 dp screen, and walks the view
 * tree, printing every non-empty text.
 */
package com.zenteren.batteryboost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, the host here (no device). It plays the phone's part only:
 * the sticky battery broadcast with -Dlevel and -Dtemperature (tenths of a degree), then the
 * launcher's start. It prints the home screen's texts and writes target/home.png. Its name keeps
 * it out of the test run: mvn test -Dtest=Launch -Dlevel=80 -Dtemperature=312
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void start() throws IOException {
        // Integer.getInteger falls back to the default when the property is absent or not a
        // number, so a bare run uses 80 and 312.
        Phone.battery(Integer.getInteger("level", 80), Integer.getInteger("temperature", 312));
        View screen = Phone.launch().getWindow().getDecorView();
        print(screen);
        // setup() has already laid the window out; a width or height of 0 would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory and needs target/ to exist.
        // try-with-resources closes the stream even if compress fails.
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen written to target/home.png");
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print. Empty texts are skipped, and any other
        // view that is not a ViewGroup ends the branch.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Launches the app's first screen inside a Robolectric JVM, with StubServer answering on
 * localhost. Robolectric builds the activity, main-thread work is drained, and then the visible
 * view tree is walked for text. Finally the screen is drawn into a PNG. The server is stopped even
 * when a step throws.
 */
package com.jalsadex.app.umobliepad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsadex.app.umobliepad.view.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: Robolectric creates BaseApplication and launches StartActivity, the
 * manifest's launcher, as Android would on a first start, while the server stand-in listens on
 * localhost. Prints the screen's visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            System.out.println("Server stand-in listening at " + server.baseUrl);
            // setup() drives the activity through create, start, resume and becoming visible, so
            // its views are attached and laid out before they are read.
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // Runs the main-thread tasks posted during startup before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Start screen texts:");
            printTexts(root);
            // The bitmap is sized from the laid-out decor view; a width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must already
            // exist or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Hidden views are skipped along with their whole subtree, so only what is on screen is
        // printed.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint, so empty input fields print their placeholder.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Runs the app in Robolectric with native graphics against a local API server. It builds
 * StartActivity through its full lifecycle and waits until the recAds list shows rows. It then
 * prints the text of every visible view and writes a PNG of the window. The server is stopped in
 * finally even if any step throws.
 */
package com.belnonor.lyricsvideomaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnonor.lyricsvideomaker.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

// Starts the app as Android would (StartActivity, with the API server replacement up), prints
// what the home screen shows and saves a screenshot: mvn test -Dtest=AppLauncher
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The server starts before the activity, so the activity's first requests can reach it.
        ApiServer server = ServerTestSupport.start();
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            RecyclerView apps = activity.findViewById(R.id.recAds);
            // Blocks until the list has laid out at least one row.
            ServerTestSupport.waitFor(() -> apps.getChildCount() > 0);
            View screen = activity.getWindow().getDecorView();
            System.out.println("StartActivity shows:");
            print(screen, "  ");
            // The bitmap takes the decor view's laid-out size, so the whole window is drawn.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // A relative path resolves against the working directory of the test run.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks depth first and prints every level at the same indent, so the output is flat.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            // Returning here skips the invisible view and its whole subtree.
            return;
        }
        // Buttons and edit fields are TextViews as well, so their non-empty text is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

package com.pridelin.xiaobaidian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: `mvn -B test -Dtest=StartApp [-Dactivity=<class>]`. Does the host's part only: starts the
 * stand-in server, points the search suggestions at it, starts the launcher activity (or the one
 * named), draws its window into target/screens/<name>.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start("1.0", null);
        // The search package asks the suggestion URL this setting holds: point it at the stand-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("SEARCH_SHARED_PREFERENCE", 0).edit()
                .putString("WEBSEARCH_SUG_KEY", "http://127.0.0.1/sug?query=").commit();
        try {
            String name = System.getProperty("activity", MainActivity.class.getName());
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
                    .setup().visible().get();
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            // A phone runs the check boxes' state animations to their end; this host draws them settled.
            root.jumpDrawablesToCurrentState();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + name + ", screen in " + png);
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

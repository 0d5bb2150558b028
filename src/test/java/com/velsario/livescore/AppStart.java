package com.velsario.livescore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragments.HomeFragment;

import com.indianapptechlab.effect.R;
import com.velsario.livescore.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.DataServer;

/**
 * The start: the data server on a data file (-Ddata=..., default stubs/data.json), the app pointed
 * at it and MainActivity launched under Robolectric; taps, in order, the views showing the texts
 * of -Dtap=TEXT,TEXT, or row N of a list as #LIST_ID/N (following each screen it opens), then
 * prints the screen's texts and writes target/screen.png. Run: mvn -q test -Dtest=AppStart [-Ddata=FILE] [-Dtap=TEXTS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /** Points the app's base-URL setting at server and signs the package with the data's certificate, as an install would. */
    public static void connect(DataServer server, File data) throws Exception {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("admobad", 0).edit().putString("base_url", server.baseUrl()).commit();
        app.getSharedPreferences("admobad", 0).edit().putString("data_link", server.baseUrl()).putString("file_link", server.baseUrl()).commit();
        app.loadConfig();
        String certificate = new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8")).getString("signature");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(certificate)};
    }

    /** Runs the main looper, where Volley and Glide deliver, until condition holds; false after 10 s. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return true;
    }

    /**
     * Refreshes as a finished pull does: the spinner turns and the layout calls its listener (the
     * pull's end comes from an animation that runs only where views are drawn).
     */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("data", "stubs/data.json"));
        DataServer server = new DataServer(data, 0).start();
        try {
            connect(server, data);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_pager1);
            idleUntil(() -> !HomeFragment.matchList.isEmpty() && !home.bannerList.isEmpty());
            Activity screen = activity;
            for (String text : System.getProperty("tap", "").split(",")) {
                if (!text.trim().isEmpty()) {
                    screen = tap(screen, text.trim());
                }
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            View decor = screen.getWindow().getDecorView();
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Clicks the shown view with text (or its nearest clickable parent), lets it load, and returns the screen now on top. */
    private static Activity tap(Activity screen, String text) throws Exception {
        View view = text.startsWith("#") ? row(screen, text.substring(1).split("/")) : find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("No view shows \"" + text + "\"");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        long settled = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > settled);
        return screen;
    }

    /** Row N (from 0) of the list with the id named, scrolled into view; null if there is none. */
    private static View row(Activity screen, String[] idAndRow) {
        RecyclerView list = screen.findViewById(screen.getResources().getIdentifier(idAndRow[0], "id", screen.getPackageName()));
        int position = Integer.parseInt(idAndRow[1]);
        if (list == null || position >= list.getAdapter().getItemCount()) {
            return null;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

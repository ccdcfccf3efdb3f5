/*
 * Runs the real start sequence and prints what the home tab shows, asserting nothing. Flow:
 * splash, a denied permission, a wait until the main-menu version is stored, then 4 s of looper
 * time so the splash's delayed work runs and it starts MainActivity. Every activity that
 * MainActivity starts is then drained, and any intro among them is paged to its end and its result
 * handed back. The mcity.api.base property is the shared link: it is set before the first activity
 * so every request goes to the local server. This class does not extend AppTestCase, so the intro
 * has not been marked as seen.
 */
package app.prineria.mcity.acehbarat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.activity.MainIntroActivity;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.activity.spalsh.SplashActivity;

import java.time.Duration;

import mcity.server.MCityServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as its host would: the stubs/ server on a port of this machine (-Dmcity.port,
 * 8080 by default), then SplashActivity under Robolectric; the location permission is denied as a
 * user may, the intro is gone through, and what the home tab shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Unlike AppTestCase, which asks for any free port (0), this uses a fixed one, 8080 unless
        // -Dmcity.port names another.
        MCityServer server = new MCityServer().start(Integer.getInteger("mcity.port", 8080));
        System.setProperty("mcity.api.base", server.getBaseUrl());
        System.out.println("stubs/ server: " + server.getBaseUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        // Answers the splash's last permission request with one denial result.
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        System.out.println("location permission denied: the default position is stored");
        // The default shared preferences file is named after the package plus "_preferences"; the
        // wait ends once "version main menu" holds a non-empty value.
        AppTestCase.waitFor(() -> !splash.getSharedPreferences(splash.getPackageName() + "_preferences", 0)
                .getString("version main menu", "").isEmpty());
        // Moves the paused main looper's clock 4 s ahead so posts delayed up to then run; the
        // splash's next start is read right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Drains each started activity in turn until none remain; only the intro is acted on.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainIntroActivity.class.getName())) {
                MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class, next).setup().get();
                while (!intro.isFinishing()) intro.nextSlide();
                shadowOf(main).receiveResult(next, shadowOf(intro).getResultCode(), null);
                System.out.println("intro done");
            }
        }
        View home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        RecyclerView featured = home.findViewById(R.id.rv_slideshow);
        RecyclerView nearby = home.findViewById(R.id.rv_nearby);
        TextView temperature = home.findViewById(R.id.temp);
        // The home tab fills its three lists and the temperature from separate answers, so the
        // wait lasts until all four have content.
        AppTestCase.waitFor(() -> AppTestCase.count(menu) > 0 && AppTestCase.count(featured) > 0
                && AppTestCase.count(nearby) > 0 && temperature.length() > 0);

        System.out.println("== Home ==");
        System.out.println("Menu:      " + names(menu, R.id.menu_title));
        System.out.println("Featured:  " + names(featured, R.id.title_slideshow));
        System.out.println("Nearby:    " + names(nearby, R.id.title_nearby));
        System.out.println("Weather:   " + temperature.getText() + " | " + text(home, R.id.date) + " | " + text(home, R.id.detail_weather));
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives the list 4000 px of width and up to 4000 px of height so rows get view holders. Rows
     * that still have none are skipped, and the separator is left out only before position 0.
     */
    private static String names(RecyclerView list, int titleId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < AppTestCase.count(list); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) out.append(i == 0 ? "" : ", ").append(((TextView) row.itemView.findViewById(titleId)).getText());
        }
        return out.toString();
    }
}

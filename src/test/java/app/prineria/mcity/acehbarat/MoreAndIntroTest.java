/*
 * Checks the More tab's rating, share, about, terms and policy entries, and the WebViewActivity
 * that shows a page by URL or by inline HTML. It also checks the intro that MainActivity starts on
 * first run. The first-run flag is kept in shared preferences under FIRST_START. The intro tests
 * remove it so that MainActivity launches MainIntroActivity, then pass the intro's result back to
 * main with receiveResult. A finished intro clears the flag and keeps main open; leaving it with
 * back finishes main.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.prineria.mcity.acehbarat.activity.MainIntroActivity;
import app.prineria.mcity.acehbarat.activity.WebViewActivity;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.dialog.AboutDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prineria.ggfw.utils.GGFWUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreAndIntroTest extends AppTestCase {

    /**
     * Shared preference key; removing it makes MainActivity start the intro.
     */
    private static final String FIRST_START = "app.prineria.mcity.acehbarat_pref_first_start";

    @Test
    public void moreTabRatesSharesShowsAboutAndOpensTermsAndPolicy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.btm_nav_more);
        // Idles the main looper so the fragment transaction from the tab change is applied before
        // its view is read.
        shadowOf(main.getMainLooper()).idle();
        // Clears launches from startup, so nextStarted returns only what the clicks start.
        shadowOf(main).clearNextStartedActivities();
        View more = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals("1.2.0.979", text(more, R.id.tv_version));

        more.findViewById(R.id.ll_rating).performClick();
        Intent rate = nextStarted(main);
        // Rating opens a market: URI for the application id.
        assertEquals("market://details?id=app.prineria.mcity.acehbarat", rate.getDataString());

        more.findViewById(R.id.ll_share).performClick();
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=app.prineria.mcity.acehbarat"));

        more.findViewById(R.id.ll_about).performClick();
        assertTrue(latestDialog() instanceof AboutDialog);
        assertTrue(latestDialog().isShowing());
        // latestDialog is read again after the click, and the same dialog must now be hidden.
        latestDialog().findViewById(R.id.btn_close).performClick();
        assertFalse(latestDialog().isShowing());

        // Both clicks start WebViewActivity with a webView bundle holding the page title and
        // source.
        more.findViewById(R.id.ll_policy).performClick();
        more.findViewById(R.id.ll_terms).performClick();
        Intent terms = nextStarted(main);
        Intent policy = nextStarted(main);
        assertEquals(main.getString(R.string.privacy_policy), policy.getBundleExtra("webView").getString("web_activity_title"));
        assertEquals("https://app.example/privacy/", policy.getBundleExtra("webView").getString("web_activity_source"));
        // The terms page is built from its intent to check the action bar title and the URL its
        // WebView loaded.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        assertEquals(main.getString(R.string.terms_dan_conditions), web.getSupportActionBar().getTitle());
        assertEquals("https://app.example/terms/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // With TYPE_SOURCE_DATA, the source string is loaded as HTML content rather than as a URL.
        Bundle inline = new Bundle();
        inline.putString("web_activity_title", "Inline");
        inline.putInt("web_activity_source_type", WebViewActivity.TYPE_SOURCE_DATA);
        inline.putString("web_activity_source", "<p>Halo</p>");
        web = Robolectric.buildActivity(WebViewActivity.class, new Intent(context(), WebViewActivity.class).putExtra("webView", inline)).setup().get();
        assertEquals("<p>Halo</p>", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadData().data);
    }

    private static Button introButton(Activity intro, int index) {
        // The last child of the intro page is taken as the button row, and the button at index is
        // returned; the tests use index 1 to advance.
        ViewGroup page = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) ((ViewGroup) page.getChildAt(page.getChildCount() - 1)).getChildAt(index);
    }

    private static Intent introStartedBy(MainActivity main) {
        // Drains started intents until one targets MainIntroActivity, returning null if none does;
        // other launches are discarded along the way.
        for (Intent next; (next = nextStarted(main)) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainIntroActivity.class.getName())) return next;
        }
        return null;
    }

    @Test
    public void firstStartShowsTheIntroUntilItIsDone() {
        GGFWUtil.removeStringFromSP(context(), FIRST_START);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent introIntent = introStartedBy(main);

        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class, introIntent).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the page shows the current title.
        assertEquals(intro.getString(R.string.show_first_title), ((TextView) page.getChildAt(1)).getText().toString());
        // Two clicks move from the first page to the third, where the same button ends the intro.
        introButton(intro, 1).performClick();
        introButton(intro, 1).performClick();
        assertEquals(intro.getString(R.string.show_third_title), ((TextView) page.getChildAt(1)).getText().toString());
        assertEquals("Selesai", introButton(intro, 1).getText().toString());
        introButton(intro, 1).performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        // Robolectric does not pass the intro's result back on its own, so the test hands it to
        // main here.
        shadowOf(main).receiveResult(introIntent, Activity.RESULT_OK, null);
        assertFalse(GGFWUtil.getBooleanTrueFromSP(context(), FIRST_START));
        assertFalse(main.isFinishing());
        // With the flag cleared, a fresh MainActivity no longer starts the intro.
        assertEquals(null, introStartedBy(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void leavingTheIntroClosesTheApp() {
        GGFWUtil.removeStringFromSP(context(), FIRST_START);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent introIntent = introStartedBy(main);
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class, introIntent).setup().get();
        // Back on the intro gives RESULT_CANCELED.
        intro.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(intro).getResultCode());

        shadowOf(main).receiveResult(introIntent, Activity.RESULT_CANCELED, null);
        // A cancelled intro finishes main, and the first-start flag still reads true.
        assertTrue(main.isFinishing());
        assertTrue(GGFWUtil.getBooleanTrueFromSP(context(), FIRST_START));
    }
}

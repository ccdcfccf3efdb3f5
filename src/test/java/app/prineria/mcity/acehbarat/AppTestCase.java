package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.base.BaseApplication;

import com.prineria.ggfw.utils.GGFWUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mcity.server.MCityServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against the stubs/ server, with the stored location at Meulaboh's centre and the
 * intro already seen, as after a first start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    protected static MCityServer server;
    protected static final String TOKEN_KEY = "app.prineria.mcity.acehbarat" + "access_token";

    @Before
    public void startServer() throws Exception {
        if (server == null) server = new MCityServer().start(0);
        System.setProperty("mcity.api.base", server.getBaseUrl());
        GGFWUtil.setStringToSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude", "4.1363");
        GGFWUtil.setStringToSP(context(), "app.prineria.mcity.acehbarat_user_location_longitude", "96.1285");
        GGFWUtil.setBooleanToSP(context(), "app.prineria.mcity.acehbarat_pref_first_start", false);
        GGFWUtil.removeStringFromSP(context(), TOKEN_KEY);
    }

    /**
     * Answers still on their way belong to this test's screens: they are not delivered to the next.
     */
    @After
    public void cancelRequests() {
        BaseApplication.getInstance().getRequestQueue().cancelAll(request -> true);
    }

    /**
     * Logs in through LoginActivity, as a user would, and waits for the stored token.
     */
    protected static void loginAs(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        GGFWUtil.removeStringFromSP(context(), TOKEN_KEY);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !GGFWUtil.getStringFromSP(context(), TOKEN_KEY).isEmpty());
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Lets the main looper and the network threads run until the condition holds (10 s at most).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Taps the row at the position as a finger would: down and up on its centre.
     */
    protected static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        if (list.getItemAnimator() != null) list.getItemAnimator().endAnimations();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        float x = holder.itemView.getLeft() + holder.itemView.getWidth() / 2f;
        float y = holder.itemView.getTop() + holder.itemView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The message of the latest alert dialog, shown or not.
     */
    protected static String dialogMessage() {
        TextView message = latestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}

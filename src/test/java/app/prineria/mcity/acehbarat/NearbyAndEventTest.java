/*
 * Exercises the nearby and event tabs of MainActivity, along with EventActivity and
 * DetailEventActivity, against the shared server. The API base is switched through the
 * mcity.api.base system property to reach a failing path or a private HttpServer. openTab selects
 * a bottom-navigation item and idles the looper so the fragment is attached. It clears the
 * started-activity list and returns the fragment's view. Asynchronous loads are awaited with
 * waitFor on list counts, loading views or refresh state. Dates come from day, which offsets the
 * current time, so the expected dates move with the clock.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prineria.mcity.acehbarat.activity.detailevent.DetailEventActivity;
import app.prineria.mcity.acehbarat.activity.event.EventActivity;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.activity.main.fragment.event.FragmentEvent;
import app.prineria.mcity.acehbarat.activity.main.fragment.home.FragmentHome;
import app.prineria.mcity.acehbarat.dialog.MapDialog;
import app.prineria.mcity.acehbarat.util.Utillity;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prineria.ggfw.utils.GGFWUtil;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class NearbyAndEventTest extends AppTestCase {

    private View openTab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.btm_navigation)).setSelectedItemId(item);
        shadowOf(main.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    @Test
    public void nearbyTabListsByDistanceFiltersByCategoryAndRefreshes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nearby = openTab(main, R.id.btm_nav_nearby);
        RecyclerView list = nearby.findViewById(R.id.rv_nearby);
        // Waits for at least ten places. The first is checked by title and distance, and tapping
        // it starts a screen whose bundle carries the place id as dest_id.
        waitFor(() -> count(list) >= 10);
        tap(list, 0);
        assertEquals("Hotel Meuligoe", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.title_near));
        assertEquals("0.18 Km", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.distance_near));
        assertEquals("301", nextStarted(main).getBundleExtra("bundle").getString("dest_id"));

        // The category picker is an AlertDialog with four items; choosing item 2 changes the
        // heading and filters the list to two places.
        nearby.findViewById(R.id.lay_selector_near_cat).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(4, dialog.getItems().length);
        dialog.clickOnItem(2);
        assertEquals("Kuliner di sekitar Anda", text(nearby, R.id.textSelectedCat));
        waitFor(() -> count(list) == 2);

        SwipeRefreshLayout refresh = nearby.findViewById(R.id.refresh_layout_near);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection to fire a refresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // A different latitude is stored before the refresh; the count staying at 2 shows that an
        // open view keeps the location it read when it was created.
        GGFWUtil.setStringToSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude", "-6.2");
        // Set first, so isRefreshing turning false marks the end of the reload.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("the location is read when the view is made", 2, count(list));

        // Reopening the tab builds a new view, which reads the changed latitude and finds no
        // places. The empty layout then shows and the list hides.
        nearby = openTab(main, R.id.btm_nav_nearby);
        View layNoData = nearby.findViewById(R.id.no_data_near);
        waitFor(() -> layNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nearby.findViewById(R.id.rv_nearby).getVisibility());

        // From here every API call goes to the server's down/ path. The refreshes only have to end
        // with the spinner off, once for the current category and once after choosing item 1.
        System.setProperty("mcity.api.base", server.getBaseUrl() + "down/");
        SwipeRefreshLayout failing = nearby.findViewById(R.id.refresh_layout_near);
        failing.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(failing)).onRefresh();
        waitFor(() -> !failing.isRefreshing());
        nearby.findViewById(R.id.lay_selector_near_cat).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        failing.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(failing)).onRefresh();
        waitFor(() -> !failing.isRefreshing());
    }

    @Test
    public void recreatingKeepsTheOpenTabAndBackReturnsHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The selected tab and its fragment must survive recreate on the same controller.
        openTab(controller.get(), R.id.btm_nav_event);
        controller.recreate();
        MainActivity main = controller.get();
        shadowOf(main.getMainLooper()).idle();
        BottomNavigationView navigation = main.findViewById(R.id.btm_navigation);
        assertEquals(R.id.btm_nav_event, navigation.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentEvent);

        // Back from a tab other than home switches to home instead of leaving.
        main.onBackPressed();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(R.id.btm_nav_home, navigation.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentHome);
    }

    /**
     * Returns the current time shifted by offset days; day(-1) is this time yesterday.
     */
    private static Date day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return calendar.getTime();
    }

    @Test
    public void eventsTabMarksEveryDayAndStepsByDayOrMonth() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View events = openTab(main, R.id.btm_nav_event);
        // rl_loading going to GONE marks the end of the events request.
        waitFor(() -> events.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        CompactCalendarView calendar = events.findViewById(R.id.cv_agenda);
        RecyclerView list = events.findViewById(R.id.rv_list);
        assertEquals(2, count(list));
        // The calendar marks each day an event covers: yesterday and days 10 and 11 from now each
        // get one mark, and day 12 gets none.
        assertEquals(1, calendar.getEvents(day(-1)).size());
        assertEquals(1, calendar.getEvents(day(10)).size());
        assertEquals(1, calendar.getEvents(day(11)).size());
        assertEquals(0, calendar.getEvents(day(12)).size());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(events.findViewById(R.id.ll_bottom_sheet));
        // With the sheet expanded, next steps one day: tomorrow lists one event, and the day after
        // lists none and shows the no-data text.
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        events.findViewById(R.id.btn_next).performClick();
        assertEquals(Utillity.changeTheDate(day(1), "dd MMMM yyyy"), text(events, R.id.tv_current));
        assertEquals(1, count(list));
        events.findViewById(R.id.btn_next).performClick();
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, events.findViewById(R.id.tv_no_data).getVisibility());

        // Collapsed, the same button steps by month, and the heading shows only month and year.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        events.findViewById(R.id.btn_next).performClick();
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        assertEquals(Utillity.changeTheDate(nextMonth.getTime(), "MMMM yyyy"), text(events, R.id.tv_current));
    }

    @Test
    public void eventLoadingEndsWhenAnAnswerLacksDatesOrFails() throws Exception {
        // A private server whose only event has no dates; loading must still end.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            byte[] answer = "{\"result\":[{\"id\":\"9\",\"name\":\"Tanpa tanggal\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        // The base points at this server only inside try, and finally stops the server even if the
        // wait fails.
        try {
            System.setProperty("mcity.api.base", "http://localhost:" + http.getAddress().getPort() + "/");
            EventActivity undated = Robolectric.buildActivity(EventActivity.class).setup().get();
            waitFor(() -> undated.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        } finally {
            http.stop(0);
        }
        // Then a failing base: loading ends and the list stays empty.
        System.setProperty("mcity.api.base", server.getBaseUrl() + "down/");
        EventActivity failed = Robolectric.buildActivity(EventActivity.class).setup().get();
        waitFor(() -> failed.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(0, count(failed.findViewById(R.id.rv_list)));
    }

    @Test
    public void eventActivityListsTodayAndOpensTheDetail() {
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(2, count(list));
        // Position 1 opens the detail, with the event's fields passed in an event bundle.
        tap(list, 1);
        Intent detail = nextStarted(activity);
        Bundle event = detail.getBundleExtra("event");
        assertEquals("Pameran UMKM", event.getString("event_name"));

        // Built from that intent, the detail shows the bundled values; the start and end lines
        // join today's date with a time.
        DetailEventActivity screen = Robolectric.buildActivity(DetailEventActivity.class, detail).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Pameran UMKM", text(root, R.id.tv_title));
        assertEquals("Meureubo", text(root, R.id.tv_district));
        String today = Utillity.changeTheDate(new Date(), "dd MMMM yyyy");
        assertEquals(today + ", 08:00", text(root, R.id.tv_start));
        assertEquals(today + ", 17:00", text(root, R.id.tv_end));
        // Directions opens a MapDialog whose address line shows the event's district.
        screen.findViewById(R.id.btn_direction).performClick();
        assertTrue(latestDialog() instanceof MapDialog);
        assertEquals("Meureubo", text(latestDialog().getWindow().getDecorView(), R.id.tv_address));
    }
}

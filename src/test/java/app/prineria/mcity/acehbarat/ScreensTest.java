/*
 * Robolectric tests for the gallery, notification and map explore screens, each building an
 * activity, waiting on item counts and checking texts, dialogs and started Intents.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.activity.gallery.GalleryActivity;
import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.activity.mapexplore.MapExploreActivity;
import app.prineria.mcity.acehbarat.activity.notif.NotifActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTestCase {

    @Test
    public void galleryShowsPopularAndAllPhotosAndAPhotosComments() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView popular = activity.findViewById(R.id.rv_popular);
        RecyclerView all = activity.findViewById(R.id.rv_gallery);
        // The gallery loads three popular photos and five in all. The first popular photo's dialog
        // lists three comments, while photo 2 of the full list has none and shows tv_no_comment.
        waitFor(() -> count(popular) == 3 && count(all) == 5);
        tap(popular, 0);
        RecyclerView comments = latestDialog().findViewById(R.id.rv_comments);
        waitFor(() -> count(comments) == 3);
        tap(comments, 0);
        assertEquals("Cantik sekali di malam hari.", text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.tv_comment));

        latestDialog().dismiss();
        tap(all, 2);
        View noComment = latestDialog().findViewById(R.id.tv_no_comment);
        waitFor(() -> noComment.getVisibility() == View.VISIBLE);
    }

    @Test
    public void notificationsNeedALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the shadow's started activities drops anything MainActivity started during
        // setup, so the next Intent checked is the one the bell starts.
        shadowOf(main).clearNextStartedActivities();
        View bell = main.findViewById(R.id.img_notif);
        bell.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        loginAs("rahmat", "rahasia123");
        bell.performClick();
        assertEquals(NotifActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A NotifActivity built on its own lists no notifications.
        NotifActivity notif = Robolectric.buildActivity(NotifActivity.class).setup().get();
        assertEquals(0, count(notif.findViewById(R.id.rv_notif)));
    }

    @Test
    public void mapExploreListsPlacesWithDistanceAndOpensTheDetail() {
        MapExploreActivity activity = Robolectric.buildActivity(MapExploreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_nearby);
        waitFor(() -> count(list) >= 10);
        tap(list, 1);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pasar Bina Usaha", text(row, R.id.title_nearby));
        // Row 1 is Pasar Bina Usaha at 0.44 km, written with a space unlike the category grid, and
        // tapping it opens the detail for dest_id 701.
        assertEquals("0.44 km", text(row, R.id.tv_distance));
        assertEquals("701", nextStarted(activity).getBundleExtra("bundle").getString("dest_id"));
    }
}

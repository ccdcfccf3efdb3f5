/*
 * Drives the category, destination detail and all-comments screens under Robolectric and checks
 * what each shows and starts. Each test builds an activity from an Intent with the extras that
 * screen reads. It lets loading settle by giving waitFor a condition on the views and by idling
 * the main looper. It then clicks views and asserts texts, visibilities, grid spans and the next
 * started Intent. page reaches a fragment's view inside the category ViewPager, and detail opens a
 * destination from a Bundle of dest_* keys. A loginAs call between two clicks on the comment
 * button changes where that button leads.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.prineria.mcity.acehbarat.activity.category.CategoryActivity;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationActivity;
import app.prineria.mcity.acehbarat.activity.detailkomen.DetailKomenActivity;
import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.adapter.AdapterViewPager;
import app.prineria.mcity.acehbarat.dialog.KomenDialog;
import app.prineria.mcity.acehbarat.dialog.MapDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlacesTest extends AppTestCase {

    /**
     * Casts the pager's adapter to AdapterViewPager and returns the view of the fragment at index;
     * a Fragment has no view until that view is created, so callers idle the main looper before
     * calling this.
     */
    private View page(CategoryActivity activity, int index) {
        AdapterViewPager pages = (AdapterViewPager) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        return pages.getItem(index).getView();
    }

    @Test
    public void categoryShowsSubCategoryTabsGridOrListWithDistances() {
        Intent intent = new Intent(context(), CategoryActivity.class).putExtra("category_id", "1").putExtra("category_name", "Wisata");
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        CategoryActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Sub-categories become tabs only after loading, so the count is given to waitFor.
        // Category 1 yields two tabs, the first named Pantai, while the action bar shows the
        // category_name extra.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Pantai", tabs.getTabAt(0).getText().toString());
        assertEquals("Wisata", activity.getActionBar().getTitle());
        // Idling runs the pending work that gives the pager's fragments their views before page is
        // used.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView items = page(activity, 0).findViewById(R.id.list_item);
        waitFor(() -> count(items) == 2);

        // Trace of the layout toggle: the grid starts at two columns, one click on btn_list_view
        // gives one column with row view type 1, and a second click returns to two columns.
        assertEquals(2, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());
        page(activity, 0).findViewById(R.id.btn_list_view).performClick();
        assertEquals(1, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());
        assertEquals(1, items.getAdapter().getItemViewType(0));
        page(activity, 0).findViewById(R.id.btn_list_view).performClick();
        assertEquals(2, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());

        // Tapping row 0 opens the destination detail, and nextStarted then yields that Intent;
        // rows 0 and 1 are checked here for their formatted distances.
        tap(items, 0);
        View first = items.findViewHolderForAdapterPosition(0).itemView;
        View second = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pantai Suak Ribee", text(first, R.id.tv_name));
        // Distances here carry two decimals and no space before km, unlike the map explore list,
        // which shows 0.44 km.
        assertEquals("1.29km", text(first, R.id.tv_distance));
        assertEquals("16.41km", text(second, R.id.tv_distance));
        // The detail Bundle travels under the extra key bundle, and dest_category holds the
        // sub-category Pantai rather than the category Wisata.
        Bundle detail = nextStarted(activity).getBundleExtra("bundle");
        assertEquals("101", detail.getString("dest_id"));
        assertEquals("Pantai", detail.getString("dest_category"));

        // recreate checks that the list loads again after the activity is rebuilt.
        controller.recreate();
        RecyclerView restored = controller.get().findViewById(R.id.list_item);
        waitFor(() -> count(restored) == 2);
    }

    @Test
    public void emptySubCategoryShowsNoData() {
        // Category 4 has two tabs, and the second page gets no items, so that page must show
        // rl_no_data and hide rl_loading.
        Intent intent = new Intent(context(), CategoryActivity.class).putExtra("category_id", "4").putExtra("category_name", "Masjid");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount() == 2);
        shadowOf(activity.getMainLooper()).idle();
        waitFor(() -> page(activity, 1).findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.rl_loading).getVisibility());
    }

    /**
     * Builds a DetailDestinationActivity from the Bundle it reads. phone and galleryImages choose
     * the cases tested: phone decides whether ll_phone shows, and a non-empty gallery shows
     * rv_gallery instead of iv_image.
     */
    private DetailDestinationActivity detail(String id, String name, String phone, int galleryImages) {
        Bundle bundle = new Bundle();
        bundle.putString("dest_id", id);
        bundle.putString("dest_name", name);
        bundle.putString("dest_category", "Pantai");
        bundle.putString("dest_image", "x.jpg");
        bundle.putString("dest_description", "Deskripsi <b>panjang</b>");
        java.util.ArrayList<android.os.Parcelable> gallery = new java.util.ArrayList<>();
        for (int i = 0; i < galleryImages; i++) {
            android.os.Parcel parcel = android.os.Parcel.obtain();
            parcel.writeString("g" + i + ".jpg");
            // Rewinding to 0 lets createFromParcel read the file name just written, so each
            // GalleryImage is made from that one string.
            parcel.setDataPosition(0);
            gallery.add(app.prineria.mcity.acehbarat.model.GalleryImage.CREATOR.createFromParcel(parcel));
        }
        bundle.putParcelableArrayList("dest_gallery", gallery);
        bundle.putString("dest_website", "");
        bundle.putString("dest_phone", phone);
        bundle.putString("dest_address", "Suak Ribee, Johan Pahlawan");
        bundle.putString("dest_rating", "4.6");
        bundle.putString("dest_latitude", "4.1288");
        bundle.putString("dest_longitude", "96.1196");
        return Robolectric.buildActivity(DetailDestinationActivity.class, new Intent(context(), DetailDestinationActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    @Test
    public void destinationDetailShowsFieldsGalleryDirectionsAndComments() {
        // A phone of "0", like the empty website, leaves its row gone, and with two gallery images
        // rv_gallery shows in place of iv_image.
        DetailDestinationActivity activity = detail("101", "Pantai Suak Ribee", "0", 2);
        View root = activity.getWindow().getDecorView();
        assertEquals("Pantai Suak Ribee", text(root, R.id.tv_title));
        assertEquals("4.6", text(root, R.id.tv_rating));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_website).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_gallery).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_image).getVisibility());

        TextView description = activity.findViewById(R.id.tv_desc);
        // btn_more toggles the description between unlimited lines (Integer.MAX_VALUE) and four
        // lines.
        activity.findViewById(R.id.btn_more).performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        activity.findViewById(R.id.btn_more).performClick();
        assertEquals(4, description.getMaxLines());

        activity.findViewById(R.id.btn_direction).performClick();
        assertTrue(latestDialog() instanceof MapDialog);
        assertEquals("Suak Ribee, Johan Pahlawan", text(latestDialog().getWindow().getDecorView(), R.id.tv_address));
        assertEquals(View.GONE, latestDialog().findViewById(R.id.btn_call).getVisibility());
        // The dialog's own direction button starts a Google Maps directions Intent whose
        // destination is dest_latitude,dest_longitude, here 4.1288,96.1196.
        latestDialog().findViewById(R.id.btn_direction).performClick();
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=4.1288,96.1196", nextStarted(activity).getDataString());

        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        Button button = activity.findViewById(R.id.btn_komentar);
        waitFor(() -> count(comments) == 3);
        assertEquals("Lihat Komentar", button.getText().toString());
        // Destination 101 previews three comments under Lihat Komentar. While logged out, the
        // button starts LoginActivity; after loginAs, the same button opens DetailKomenActivity
        // with the dest_id.
        button.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        loginAs("rahmat", "rahasia123");
        button.performClick();
        Intent all = nextStarted(activity);
        assertEquals(DetailKomenActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("101", all.getStringExtra("dest_id"));
    }

    @Test
    public void commentNeedsLoginThenPostsAndReloads() {
        DetailDestinationActivity activity = detail("104", "Tugu Teuku Umar", "", 0);
        Button button = activity.findViewById(R.id.btn_komentar);
        // Destination 104 has no comments and no gallery images, so tv_no_comment and the single
        // iv_image show.
        waitFor(() -> activity.findViewById(R.id.tv_no_comment).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_image).getVisibility());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        loginAs("rahmat", "rahasia123");
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        // After login and idling, the button reads Beri Komentar. Sending text from KomenDialog
        // must then grow the list by one from the count taken here.
        int before = count(comments);
        button = activity.findViewById(R.id.btn_komentar);
        assertEquals("Beri Komentar", button.getText().toString());
        button.performClick();
        assertTrue(latestDialog() instanceof KomenDialog);
        View dialog = latestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Tempat bersejarah.");
        dialog.findViewById(R.id.btn_send).performClick();
        waitFor(() -> count(comments) == before + 1);
        assertEquals(View.VISIBLE, comments.getVisibility());
    }

    @Test
    public void allCommentsListAndPostingThere() {
        // Logging in before the build lets btn_komentar open KomenDialog straight away.
        loginAs("nurul", "kopi2026");
        DetailKomenActivity activity = Robolectric.buildActivity(DetailKomenActivity.class,
                new Intent(context(), DetailKomenActivity.class).putExtra("dest_id", "101")).setup().get();
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        waitFor(() -> count(comments) >= 6);
        int before = count(comments);
        activity.findViewById(R.id.btn_komentar).performClick();
        View dialog = latestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Ramai saat libur.");
        dialog.findViewById(R.id.btn_send).performClick();
        waitFor(() -> count(comments) == before + 1);
        // The new comment lands at index before, the end of the list, under the logged-in user's
        // display name Nurul Aini.
        tap(comments, before);
        assertEquals("Nurul Aini", text(comments.findViewHolderForAdapterPosition(before).itemView, R.id.tv_name));
    }
}

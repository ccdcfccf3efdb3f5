/*
 * Opens MainActivity under Robolectric, waits for the home fragment to load its menu grid,
 * slideshow, nearby list and weather from the server, then checks what taps on the menu and the
 * bottom sheet do. Each test must call openHome first, because it sets main and home, which list
 * and menuName read. The last two tests edit the menu in the bottom sheet. They check that a save
 * needs exactly eight entries and that collapsing without a save restores the last saved menu.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.activity.category.CategoryActivity;
import app.prineria.mcity.acehbarat.activity.gallery.GalleryActivity;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.activity.mapexplore.MapExploreActivity;
import app.prineria.mcity.acehbarat.adapter.MenuAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestCase {

    private MainActivity main;
    private View home;

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // The data arrives asynchronously, so setup alone does not fill these views; eight is the
        // full menu.
        waitFor(() -> count(list(R.id.menu_recycler)) == 8 && count(list(R.id.rv_slideshow)) > 0
                && count(list(R.id.rv_nearby)) > 0 && text(home, R.id.temp).length() > 0);
        // Drops anything started during launch, so nextStarted later returns only what a tap
        // started.
        shadowOf(main).clearNextStartedActivities();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /**
     * Views are only bound after a layout, so the list is measured at 1080 px wide and up to 4000
     * px tall before the holder at position is looked up. Without a layout,
     * findViewHolderForAdapterPosition finds no holder.
     */
    private String menuName(int id, int position) {
        RecyclerView list = list(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_title)).getText().toString();
    }

    @Test
    public void homeShowsServerDataAndMenuOpensItsScreens() {
        openHome();
        assertEquals(4, count(list(R.id.rv_slideshow)));
        assertEquals(5, count(list(R.id.rv_nearby)));
        // The degree sign is written as a Unicode escape.
        assertEquals("29.4 \u00b0C", text(home, R.id.temp));
        assertTrue(text(home, R.id.date).startsWith("Meulaboh, "));
        assertEquals("Clouds, berawan", text(home, R.id.detail_weather));
        assertEquals("Wisata", menuName(R.id.menu_recycler, 0));
        assertEquals("Lainnya", menuName(R.id.menu_recycler, 7));

        // Position 1 opens the category screen, passing that entry's id and name as extras.
        tap(list(R.id.menu_recycler), 1);
        Intent category = nextStarted(main);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("category_id"));
        assertEquals("Kuliner", category.getStringExtra("category_name"));

        tap(list(R.id.menu_recycler), 5);
        assertEquals(GalleryActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Position 6 starts nothing and shows a dialog instead.
        tap(list(R.id.menu_recycler), 6);
        assertEquals(null, nextStarted(main));
        assertEquals("Menu belum tersedia", dialogMessage());

        // The see-all link opens the map explore screen.
        home.findViewById(R.id.text_nearby_all).performClick();
        assertEquals(MapExploreActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void menuSavesOnlyWithEightEntriesAndCollapseReverts() {
        openHome();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(home.findViewById(R.id.bottomSheetLayout));
        Button edit = home.findViewById(R.id.btn_edit_menu);

        // The last grid entry expands the bottom sheet, where the edit button switches to remove
        // mode.
        tap(list(R.id.menu_recycler), 7);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        edit.performClick();
        assertEquals(View.VISIBLE, list(R.id.menu_recycler_bottom_remove).getVisibility());

        // Removing entry 0 moves it to the add list, and the home grid updates at once, with the
        // last entry shifting to index 6.
        tap(list(R.id.menu_recycler_bottom_remove), 0);
        assertEquals(7, count(list(R.id.menu_recycler)));
        assertEquals(4, count(list(R.id.menu_recycler_bottom_other_add)));
        assertEquals("the home grid shows the edit", "Lainnya", menuName(R.id.menu_recycler, 6));
        // Tapping the last entry does not remove it.
        tap(list(R.id.menu_recycler_bottom_remove), 6);
        assertEquals("the last entry stays", 7, count(list(R.id.menu_recycler)));
        // With seven entries the button keeps its save label, so nothing is saved.
        edit.performClick();
        assertEquals("no save with 7 entries", main.getString(R.string.save), edit.getText().toString());

        // Adding entry 3 of the add list places it before the last entry, which stays at index 7.
        tap(list(R.id.menu_recycler_bottom_other_add), 3);
        assertEquals(8, count(list(R.id.menu_recycler)));
        assertEquals("Wisata", menuName(R.id.menu_recycler, 6));
        assertEquals("Lainnya", menuName(R.id.menu_recycler, 7));
        // A further add is refused once the grid has eight entries.
        tap(list(R.id.menu_recycler_bottom_other_add), 0);
        assertEquals("no more than 8", 8, count(list(R.id.menu_recycler)));
        // Now the save goes through: the button returns to edit and the sheet collapses.
        edit.performClick();
        assertEquals(main.getString(R.string.edit), edit.getText().toString());
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);

        // Opens, edits and collapses without saving; the grid must return to the saved eight, in
        // the saved order.
        tap(list(R.id.menu_recycler), 7);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        edit.performClick();
        tap(list(R.id.menu_recycler_bottom_remove), 0);
        assertEquals(7, count(list(R.id.menu_recycler)));
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(8, count(list(R.id.menu_recycler)));
        assertEquals("Kuliner", menuName(R.id.menu_recycler, 0));
        assertEquals("Wisata", menuName(R.id.menu_recycler, 6));
        assertEquals(3, count(list(R.id.menu_recycler_bottom_other)));
    }

    /**
     * Expands the sheet by setting its state rather than by tapping the last menu entry. It then
     * enters edit mode and removes entry 0, leaving seven entries.
     */
    private void dragOpenAndEdit(BottomSheetBehavior<View> sheet, Button edit) {
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        edit.performClick();
        tap(list(R.id.menu_recycler_bottom_remove), 0);
    }

    @Test
    public void afterASaveADraggedSheetKeepsASaveAndRevertsACollapse() {
        openHome();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(home.findViewById(R.id.bottomSheetLayout));
        Button edit = home.findViewById(R.id.btn_edit_menu);
        // A save after a dragged open must still collapse the sheet and keep the new order.
        dragOpenAndEdit(sheet, edit);
        tap(list(R.id.menu_recycler_bottom_other_add), 3);
        edit.performClick();
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals("Wisata", menuName(R.id.menu_recycler, 6));

        // A second save, on top of the first, must also stand.
        dragOpenAndEdit(sheet, edit);
        tap(list(R.id.menu_recycler_bottom_other_add), 3);
        edit.performClick();
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals("a second save stands", "Kuliner", menuName(R.id.menu_recycler, 6));
        assertEquals("Penginapan", menuName(R.id.menu_recycler, 0));

        // Collapsing here with seven entries and no save restores the second saved menu.
        dragOpenAndEdit(sheet, edit);
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals("unsaved edits are reverted", 8, count(list(R.id.menu_recycler)));
        assertEquals("Penginapan", menuName(R.id.menu_recycler, 0));
    }
}

/*
 * Checks the small building blocks on their own: the Validate checks, the Utillity formatters, the
 * ItemClick touch listener and the price-card adapter. Each test builds its own views on a bare
 * activity and calls the code directly. Only the price test touches the stubs/ server, and only to
 * form image URLs.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.adapter.PIHPSAdapter;
import app.prineria.mcity.acehbarat.model.PIHPSModel;
import app.prineria.mcity.acehbarat.util.ItemClick;
import app.prineria.mcity.acehbarat.util.Utillity;
import app.prineria.mcity.acehbarat.util.Validate;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CoreRulesTest extends AppTestCase {

    /**
     * Validate returns true on failure: empty or blank text fails, filled text passes and sets no
     * error.
     */
    @Test
    public void validateMarksEmptyFieldsAndDifferentPasswords() {
        EditText field = new EditText(context());
        assertTrue(Validate.cek(field));
        assertEquals("Wajib Diisi", field.getError());
        field.setText("   ");
        // Blank text counts as empty because cek trims before checking.
        assertTrue(Validate.cek(field));
        field.setText("isi");
        // The error stays on the field until cleared, so it is reset before proving that a pass
        // sets none.
        field.setError(null);
        assertFalse(Validate.cek(field));
        assertNull(field.getError());

        // The comparison is case-sensitive, so a single changed letter fails.
        assertTrue(Validate.cekPassword(field, "rahasia", "rahasiA"));
        assertEquals("Password tidak sama", field.getError());
        field.setError(null);
        assertFalse(Validate.cekPassword(field, "rahasia", "rahasia"));
        assertNull(field.getError());
    }

    @Test
    public void utillityFormatsRupiahPercentagesAndIndonesianDates() {
        // The Indonesian locale groups thousands with dots: 1250000 becomes "1.250.000".
        assertEquals("Rp 12.500", Utillity.kurensiIndonesia(12500));
        assertEquals("Rp 1.250.000", Utillity.kurensiIndonesia(1250000));
        assertEquals(25.0, Utillity.hitungProsentase(10000, 12500), 1e-9);
        // The percentage is of the last price, and the difference is taken as an absolute value:
        // 12500 to 10000 is 2500 / 12500 × 100 = 20, not −20.
        assertEquals(20.0, Utillity.hitungProsentase(12500, 10000), 1e-9);
        assertEquals(0.0, Utillity.hitungProsentase(8000, 8000), 1e-9);
        // Calendar months are zero-based, hence the constant rather than 12.
        java.util.Date date = new GregorianCalendar(2026, Calendar.DECEMBER, 17).getTime();
        assertEquals("17 Desember 2026", Utillity.changeTheDate(date, "dd MMMM yyyy"));
        // The instance method's pattern adds the Indonesian weekday name in front.
        assertEquals("Kamis, 17 Desember 2026", new Utillity().changeTheDate(date));
    }

    @Test
    public void itemClickReportsTheTappedRowOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 100 px tall, so the three rows cover y from 0 to 300.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        List<Integer> taps = new ArrayList<>();
        list.addOnItemTouchListener(new ItemClick(activity, (view, position) -> taps.add(position)));
        activity.setContentView(list);
        // The taps go through AppTestCase.tap, as real down/up events, and positions must come
        // back in tap order.
        tap(list, 2);
        tap(list, 0);
        assertEquals(List.of(2, 0), taps);

        long now = SystemClock.uptimeMillis();
        // The point y = 350 lies below the last row, which ends at 300, so no position is
        // reported.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 350, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 350, 0));
        assertEquals("below the rows", 2, taps.size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void priceCardsShowRiseFallAndStable() {
        // Single-quoted JSON is accepted by Gson's lenient reader; each %s is filled with the
        // server's image base URL.
        String json = "[{'name':'Beras','denomination':'kg','commodity_img':'%sberas.png','commodity_prices':[10000,12500]},"
                + "{'name':'Cabai','denomination':'kg','commodity_img':'%scabai.png','commodity_prices':[12500,10000]},"
                + "{'name':'Gula','denomination':'kg','commodity_img':'%sgula.png','commodity_prices':[14000,14000]}]";
        String images = server.getBaseUrl() + "images/";
        PIHPSModel[] models = new Gson().fromJson(String.format(json, images, images, images), PIHPSModel[].class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        @SuppressWarnings("rawtypes")
        RecyclerView.Adapter adapter = new PIHPSAdapter(activity, new ArrayList<>(List.of(models)));
        FrameLayout parent = new FrameLayout(activity);
        // Rise, fall and no change: 10000 to 12500 is up 25% by Rp 2.500; 12500 to 10000 is down
        // 20% by Rp 2.500; equal prices read as stable.
        String[] changes = {"Naik 25.0% - Rp 2.500", "Turun 20.0% - Rp 2.500", "Harga Stabil"};
        int[] colours = {R.color.harga_naik, R.color.harga_turun, R.color.harga_stabil};
        for (int i = 0; i < 3; i++) {
            // Holders are created and bound without a RecyclerView; the FrameLayout only serves as
            // the inflation parent.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(changes[i], text(holder.itemView, R.id.card_info_perubahanharga));
            assertEquals(" /kg", text(holder.itemView, R.id.card_jenis_satuan));
            // The card shows the second price in the list, the current one, in rupiah.
            assertEquals(Utillity.kurensiIndonesia(models[i].getCommodityPrices().get(1)), text(holder.itemView, R.id.card_harga_harga));
            int colour = ContextCompat.getColor(activity, colours[i]);
            LinearLayout header = holder.itemView.findViewById(R.id.header_background);
            LinearLayout change = holder.itemView.findViewById(R.id.container_perubahan_harga);
            // The header and the change box must both carry the colour picked for that direction.
            assertEquals(colour, ((ColorDrawable) header.getBackground()).getColor());
            assertEquals(colour, ((ColorDrawable) change.getBackground()).getColor());
        }
    }
}

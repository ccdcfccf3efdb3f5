/*
 * Walks the add-content flow against the stubs/ server. The offer dialog opens AddContentActivity,
 * which loads its category spinners from the server, checks the form, takes a photo (camera or
 * picked file) and a location from the picker dialog, then posts the place. get reads the server's
 * own item list over HTTP before and after posting, showing the place was stored. The coordinates
 * written to preferences before the screen opens are what the location picker fills in.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.prineria.mcity.acehbarat.activity.addcontent.AddContentActivity;
import app.prineria.mcity.acehbarat.dialog.AddContentDialog;
import app.prineria.mcity.acehbarat.dialog.ImagePickerDialog;
import app.prineria.mcity.acehbarat.dialog.LocationPickerDialog;

import com.prineria.ggfw.utils.GGFWUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class AddContentTest extends AppTestCase {

    /**
     * Reads a server path as UTF-8 text. A missing resource, which URL streams report as
     * FileNotFoundException, gives "", so an absent list and an empty one compare alike.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.FileNotFoundException notFound) {
            return "";
        }
    }

    @Test
    public void formChecksThenPostsAPlaceTheServerLists() throws Exception {
        loginAs("nurul", "kopi2026");
        // a place beyond the other tests' nearby lists
        GGFWUtil.setStringToSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude", "4.6");
        GGFWUtil.setStringToSP(context(), "app.prineria.mcity.acehbarat_user_location_longitude", "96.4");
        // Any activity can host the offer dialog; the start request it makes is recorded on that
        // activity.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        AddContentDialog offer = new AddContentDialog(profile);
        offer.show();
        offer.findViewById(R.id.btn_add_content).performClick();
        Intent intent = nextStarted(profile);
        assertEquals(AddContentActivity.class.getName(), intent.getComponent().getClassName());

        AddContentActivity activity = Robolectric.buildActivity(AddContentActivity.class, intent).setup().get();
        Spinner categories = activity.findViewById(R.id.spinner_cat);
        Spinner subCategories = activity.findViewById(R.id.spinner_sub_cat);
        // The spinners fill asynchronously from the server, so the test waits for 3 categories and
        // 2 sub-categories.
        waitFor(() -> categories.getCount() == 3 && subCategories.getCount() == 2);
        assertEquals("Masjid", categories.getItemAtPosition(0));
        assertEquals("Belanja", categories.getItemAtPosition(2));
        // Selection callbacks are posted to the paused looper, so it is idled before the choice is
        // read.
        subCategories.setSelection(1);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Meunasah", subCategories.getSelectedItem());

        activity.findViewById(R.id.btn_bagikan_konten).performClick();
        // An empty name is caught first, as a field error, before any image or location check.
        assertEquals("Wajib Diisi", ((EditText) activity.findViewById(R.id.et_nama_konten)).getError());
        ((EditText) activity.findViewById(R.id.et_nama_konten)).setText("Meunasah Gampong Blang");
        ((EditText) activity.findViewById(R.id.et_deskripsi_konten)).setText("Meunasah untuk salat berjamaah.");
        ((EditText) activity.findViewById(R.id.et_web_konten)).setText("-");
        ((EditText) activity.findViewById(R.id.et_telp_kontent)).setText("0811");
        // With the text filled in but no image or location, the screen refuses with a dialog
        // instead of posting.
        activity.findViewById(R.id.btn_bagikan_konten).performClick();
        assertEquals("Pilih gambar dan lokasi", dialogMessage());
        latestDialog().dismiss();

        // The bytes of the server's PNG back the picked file below, so the screen decodes a real
        // image.
        byte[] png;
        try (InputStream in = new URL(server.getBaseUrl() + "images/foto.png").openStream()) {
            png = in.readAllBytes();
        }
        // Granting the storage permission up front lets the camera choice go ahead without a
        // permission request.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public folders lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        activity.findViewById(R.id.lay_add_photo).performClick();
        latestDialog().findViewById(R.id.ll_camera).performClick();
        Intent capture = nextStarted(activity);
        // The capture intent must name an output file ending in .jpg for the camera to write into.
        assertEquals("the camera opens", MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith(".jpg"));

        Uri photo = Uri.parse("content://gallery.test/foto/7");
        // Robolectric's resolver serves the PNG bytes for this content URI, as a gallery provider
        // would.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(png));
        activity.findViewById(R.id.lay_add_photo).performClick();
        assertTrue(latestDialog() instanceof ImagePickerDialog);
        latestDialog().findViewById(R.id.ll_file_manager).performClick();
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is handed straight to the activity, which must then show the thumbnail.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_thumb_konten).getVisibility());

        activity.findViewById(R.id.btn_pick_location).performClick();
        assertTrue(latestDialog() instanceof LocationPickerDialog);
        latestDialog().findViewById(R.id.btn_pick).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The picker returns the coordinates stored above, shown to six decimals: 4.6 becomes
        // 4.600000.
        assertEquals("4.600000, 96.400000", text(activity.getWindow().getDecorView(), R.id.tv_lokasi_konten));
        // After the pick, no map fragment stays in the activity.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.map_picker));

        assertEquals("", get("api/sub-category/42/items"));
        activity.findViewById(R.id.btn_bagikan_konten).performClick();
        // The message view is checked first because the latest dialog may still be the location
        // picker, where dialogMessage would find no message view.
        waitFor(() -> latestDialog().findViewById(android.R.id.message) != null && dialogMessage().equals("Konten berhasil ditambahkan"));
        assertTrue(get("api/sub-category/42/items").contains("Meunasah Gampong Blang"));
    }
}

/*
 * Content is built in onStart and the map fragment torn down in onStop, so each showing starts
 * again from the stored location. The Geocoder address falls back to coordinate text.
 */
package app.prineria.mcity.acehbarat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.prineria.mcity.acehbarat.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.prineria.ggfw.utils.GGFWUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * A map that starts at the stored user location; confirming picks the point at its centre, looks
 * up the address there and hands both to the callback. The map fragment lives in the activity's
 * fragment manager while the dialog shows and is removed when it closes.
 */
public class LocationPickerDialog extends Dialog {

    public interface OnLocationPicked {
        void onPicked(LatLng location, String address);
    }

    private final FragmentManager fragmentManager;
    private final OnLocationPicked callback;
    /**
     * Null until getMapAsync delivers the map and again after onStop; the pick button checks it
     * for that reason.
     */
    private GoogleMap googleMap;

    public LocationPickerDialog(Context context, FragmentManager fragmentManager, OnLocationPicked callback) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        // Requested in the constructor because setContentView runs in onStart, and window features
        // must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setContentView(R.layout.dialog_location_picker);
        LatLng start = storedLocation();
        // Looked up in the activity's fragment manager by the layout's id; if it is missing or of
        // another type, no map loads and picking returns the start point.
        Fragment map = fragmentManager.findFragmentById(R.id.map_picker);
        if (map instanceof SupportMapFragment) {
            ((SupportMapFragment) map).getMapAsync(ready -> {
                googleMap = ready;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 15f));
            });
        }
        Button btnPick = findViewById(R.id.btn_pick);
        btnPick.setOnClickListener(v -> {
            LatLng centre = googleMap == null ? start : googleMap.getCameraPosition().target;
            callback.onPicked(centre, addressOf(centre));
            dismiss();
        });
    }

    @Override
    protected void onStop() {
        Fragment map = fragmentManager.findFragmentById(R.id.map_picker);
        if (map != null) {
            // Removing at once, allowing state loss, lets the layout create its map fragment again
            // on the next showing, even when onStop runs after the activity has saved its state.
            fragmentManager.beginTransaction().remove(map).commitNowAllowingStateLoss();
        }
        googleMap = null;
        super.onStop();
    }

    private LatLng storedLocation() {
        return new LatLng(
                Double.parseDouble(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat_user_location_latitude")),
                Double.parseDouble(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat_user_location_longitude")));
    }

    private String addressOf(LatLng point) {
        try {
            List<Address> found = new Geocoder(getContext(), Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1);
            // Only the first match is asked for; an empty list or a result with no address lines
            // falls through to the coordinate text.
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                return found.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Locale.US keeps the decimal point a dot whatever the device language: 4.1363, 96.1285
        // becomes "4.136300, 96.128500".
        return String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude);
    }
}

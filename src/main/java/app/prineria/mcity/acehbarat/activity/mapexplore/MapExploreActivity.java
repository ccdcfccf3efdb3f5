/*
 * Shows the places around the user's stored location, both on a map and in a list. onCreate parses
 * the stored latitude and longitude, then asks NearbyPresenter for the places near them. onNearby
 * fills the list and toggles the empty text. Once the map is ready, it centres the map on the user
 * and adds a marker for each place. A tap on a list row opens that place's detail screen.
 */
package app.prineria.mcity.acehbarat.activity.mapexplore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationActivity;
import app.prineria.mcity.acehbarat.activity.main.fragment.nearby.NearbyPresenter;
import app.prineria.mcity.acehbarat.activity.main.fragment.nearby.NearbyView;
import app.prineria.mcity.acehbarat.adapter.AdapterNearbyExplore;
import app.prineria.mcity.acehbarat.extend.mCityActivity;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;
import app.prineria.mcity.acehbarat.util.ItemClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prineria.ggfw.utils.GGFWUtil;

import java.util.ArrayList;

/**
 * All places around the stored user location: on the map and as a list with their distances.
 */
public class MapExploreActivity extends mCityActivity implements NearbyView.View {

    private AdapterNearbyExplore adapter;
    /**
     * Replaced by each onNearby result. A tap uses the row position as an index into this list, so
     * the list must match what the adapter shows.
     */
    private ArrayList<NearbyAllModel> places = new ArrayList<>();
    private TextView tvNoData;
    private SupportMapFragment mapFragment;
    /**
     * Set in onCreate and read again in the map callback to centre the camera.
     */
    private LatLng user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_explore);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(v -> finish());

        tvNoData = findViewById(R.id.tv_no_data);
        RecyclerView rvNearby = findViewById(R.id.rv_nearby);
        adapter = new AdapterNearbyExplore();
        rvNearby.setLayoutManager(new LinearLayoutManager(this));
        rvNearby.setAdapter(adapter);
        rvNearby.addOnItemTouchListener(new ItemClick(this, (view, position) ->
                startActivity(DetailDestinationActivity.intentFor(this, places.get(position)))));

        // Both coordinates are stored as strings and parsed here; the presenter is called only
        // after both parse.
        user = new LatLng(Double.parseDouble(GGFWUtil.getStringFromSP(this, "app.prineria.mcity.acehbarat_user_location_latitude")),
                Double.parseDouble(GGFWUtil.getStringFromSP(this, "app.prineria.mcity.acehbarat_user_location_longitude")));
        // findFragmentById returns null when the layout has no such fragment, and onNearby checks
        // for that before using it.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_explore);
        new NearbyPresenter(this, this).setNearby(user.latitude, user.longitude);
    }

    @Override
    public void onNearby(ArrayList<NearbyAllModel> list) {
        places = list;
        adapter.addAll(list);
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (mapFragment != null) {
            mapFragment.getMapAsync(map -> {
                // Zoom level 13 with the user at the centre; the markers are added after this
                // camera move, inside the same callback.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(user, 13f));
                for (NearbyAllModel place : list) {
                    // Each place's coordinates arrive as strings and are parsed for each marker.
                    map.addMarker(new MarkerOptions().title(place.getName())
                            .position(new LatLng(Double.parseDouble(place.getLat()), Double.parseDouble(place.getLng()))));
                }
            });
        }
    }

    /**
     * The loading and error callbacks of the view contract do nothing here, so nothing on screen
     * changes for them.
     */
    @Override
    public void onLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onErrorConnection() {
    }

    @Override
    public void onAuthFailed(String message) {
    }
}

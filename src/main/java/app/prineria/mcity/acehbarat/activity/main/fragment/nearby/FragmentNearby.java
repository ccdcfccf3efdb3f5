/*
 * Lists places near the user's saved location and lets the user narrow them to one category.
 * onCreateView reads latitude and longitude from shared preferences once, then asks
 * NearbyPresenter for category 0, meaning all places. The category dialog and swipe-to-refresh
 * both reload through loadNearby with the current id. The presenter answers through onNearby,
 * which rebuilds the list and its tap listener or shows the empty layout; onNearby and
 * onHideLoading both stop the refresh spinner.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.nearby;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationActivity;
import app.prineria.mcity.acehbarat.adapter.AdapterNearby;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;
import app.prineria.mcity.acehbarat.util.ItemClick;

import com.prineria.ggfw.utils.GGFWUtil;
import com.prineria.ggfw.utils.Log;

import java.util.ArrayList;

public class FragmentNearby extends Fragment implements NearbyView.View {

    private NearbyPresenter nearbyPresenter;
    private RecyclerView rvNearby;
    private AdapterNearby adapterNearby;
    private ArrayList<NearbyAllModel> nearbyAllModels;
    private TextView tvSelect;
    /**
     * Selected category: 0 for all places, 1 to 3 for a menu filter. It is kept in a field so a
     * pull-to-refresh reloads the category last chosen instead of resetting to all.
     */
    private int id = 0;
    private LinearLayout laySelect,layNoData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ItemClick itemClick;
    private double lat;
    private double lng;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby,container,false);
        nearbyPresenter = new NearbyPresenter(getContext(),this);
        rvNearby = view.findViewById(R.id.rv_nearby);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout_near);
        laySelect = view.findViewById(R.id.lay_selector_near_cat);
        layNoData = view.findViewById(R.id.no_data_near);
        tvSelect = view.findViewById(R.id.textSelectedCat);
        // parseDouble throws if the stored text is not a number, so both location keys must hold
        // numeric text before this view is created.
        lat = Double.parseDouble(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat_user_location_latitude"));
        lng = Double.parseDouble(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat_user_location_longitude"));
        loadNearby(id);

        laySelect.setOnClickListener((v) ->{
            openDialog();
        });

        swipeRefreshLayout.setColorScheme(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadNearby(id);
        });
        return view;
    }

    private void openDialog() {
        // The dialog index doubles as the category id, so the order of this array must stay in
        // step with the ids loadNearby sends.
        final CharSequence[] items = getResources().getStringArray(R.array.category_nearby);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.txt_prompt_place_around));
        builder.setItems(items, ((dialog, which) -> {
            tvSelect.setText(items[which] + " " + getResources().getString(R.string.txt_around_you));
            // Indexes 0 to 3 are copied into id. For a larger index the label still changes, but
            // id keeps its old value and the reload uses it. Example: picking item 2 sets id to 2,
            // and loadNearby then calls setNearbyByMenu with 2.
            if(which == 0) id = 0;
            else if(which == 1) id = 1;
            else if(which == 2) id = 2;
            else if(which == 3) id = 3;
            loadNearby(id);
        }));
        builder.show();
    }

    /**
     * Id 0 takes the unfiltered request; every other id goes to setNearbyByMenu as the menu id.
     */
    private void loadNearby(int id) {
        if(id == 0) nearbyPresenter.setNearby(lat, lng);
        else nearbyPresenter.setNearbyByMenu(lat, lng, id);
    }

    @Override
    public void onAuthFailed(String message) {

    }

    @Override
    public void onErrorConnection() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onHideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNearby(ArrayList<NearbyAllModel> data) {
        swipeRefreshLayout.setRefreshing(false);
        Log.DEBUG("listnya?"+data.size());
        if(data.size() != 0) {
            rvNearby.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
            // A new list and adapter on each load mean earlier results are replaced, not appended
            // to.
            nearbyAllModels = new ArrayList<>();
            adapterNearby = new AdapterNearby(nearbyAllModels);
            rvNearby.setAdapter(adapterNearby);
            for (NearbyAllModel details : data) {
                nearbyAllModels.add(details);
            }
            adapterNearby.notifyDataSetChanged();

            // Replace the listener from an earlier load so one tap opens one detail screen
            if (itemClick != null) rvNearby.removeOnItemTouchListener(itemClick);
            // Position indexes nearbyAllModels, the list behind the current adapter, so the tapped
            // row and the opened detail agree.
            itemClick = new ItemClick(getContext(), (view, position) -> {
                startActivity(DetailDestinationActivity.intentFor(getActivity(), nearbyAllModels.get(position)));
            });
            rvNearby.addOnItemTouchListener(itemClick);
        } else {
            // An empty result hides the list and shows the no-data layout; the previous adapter
            // stays attached but hidden.
            rvNearby.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        }
    }
}

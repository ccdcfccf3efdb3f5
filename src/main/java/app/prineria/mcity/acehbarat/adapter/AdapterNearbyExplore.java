/*
 * Shows nearby places in a compact explore row with only a title, a distance and a thumbnail. The
 * list starts empty, and addAll swaps in the caller's list and redraws. The title is rendered from
 * HTML, and the thumbnail is loaded by Picasso from an address built by Api.GET_IMAGE.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterNearbyExplore extends RecyclerView.Adapter<ViewHolderNearbyExplore> {

    private ArrayList<NearbyAllModel> nearbyAllModels;

    public AdapterNearbyExplore() {
        // Starts empty, so the adapter can be attached before results arrive and shows zero rows.
        this.nearbyAllModels = new ArrayList<>();
    }

    public void addAll(ArrayList<NearbyAllModel> nearbyAllModelArrayList){
        // Takes the caller's list by reference and refreshes every row. Null makes getItemCount
        // throw.
        this.nearbyAllModels = nearbyAllModelArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderNearbyExplore onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_nearby_explore, parent, false);
        return new ViewHolderNearbyExplore(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderNearbyExplore viewHolderNearby, int i) {
        NearbyAllModel nearby = nearbyAllModels.get(i);
        viewHolderNearby.tvTitle.setText(Html.fromHtml(nearby.getName()));
        // The unit sits inside the format pattern, lowercase and after two decimals in the default
        // locale. For example, 0.8 shows as "0.80 km".
        viewHolderNearby.tvDistance.setText(String.format(Locale.getDefault(),
                "%.2f km", nearby.getDistance()));
        Picasso.get().load(Api.GET_IMAGE(nearby.getImages())).into(viewHolderNearby.ivThumb);
    }

    @Override
    public int getItemCount() {
        return nearbyAllModels.size();
    }
}

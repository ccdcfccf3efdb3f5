/*
 * Binds nearby places into rows with a title, a rating, a distance, a description and a thumbnail.
 * The list is fixed at construction, and the adapter has no method to replace it. The name and
 * description are rendered from HTML. The image comes through Picasso from an address built by
 * Api.GET_IMAGE.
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

public class AdapterNearby extends RecyclerView.Adapter<ViewHolderNearby> {

    private ArrayList<NearbyAllModel> nearbyAllModels;

    public AdapterNearby(ArrayList<NearbyAllModel> nearbyAllModels) {
        // Keeps the caller's list by reference. A null list makes getItemCount throw.
        this.nearbyAllModels = nearbyAllModels;
    }

    @NonNull
    @Override
    public ViewHolderNearby onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_nearby, parent, false);
        return new ViewHolderNearby(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderNearby viewHolderNearby, int i) {
        NearbyAllModel nearby = nearbyAllModels.get(i);
        viewHolderNearby.tvTitle.setText(Html.fromHtml(nearby.getName()));
        // String.valueOf turns whatever value the rating holds into text, whatever its type.
        viewHolderNearby.tvRating.setText(String.valueOf(nearby.getRating()));
        // Two decimals in the device's default locale plus a " Km" suffix. For example, 3.456
        // shows as "3.46 Km".
        viewHolderNearby.tvJarak.setText(String.format(Locale.getDefault(),"%.2f", nearby.getDistance()) + " Km");
        viewHolderNearby.tvDesc.setText(Html.fromHtml(nearby.getDescription()));
        Picasso.get().load(Api.GET_IMAGE(nearby.getImages()))
                .into(viewHolderNearby.ivThumb);
    }

    @Override
    public int getItemCount() {
        return nearbyAllModels.size();
    }
}

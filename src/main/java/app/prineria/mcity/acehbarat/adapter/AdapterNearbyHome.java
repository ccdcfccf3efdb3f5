/*
 * Shows at most the first five nearby places as rows. Each row has a name rendered from HTML, a
 * rating bar and a thumbnail that Picasso loads. The list is held by reference, so changes the
 * caller makes to it show up once the adapter is notified.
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

public class AdapterNearbyHome extends RecyclerView.Adapter<ViewHolderNearbyHome>{
    ArrayList<NearbyAllModel> nearbyAllModels;

    public AdapterNearbyHome(ArrayList<NearbyAllModel> nearbyAllModels) {
        this.nearbyAllModels = nearbyAllModels;
    }

    @NonNull
    @Override
    public ViewHolderNearbyHome onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view=inflater.inflate(R.layout.item_list_nearby_home,parent,false);
        return new ViewHolderNearbyHome(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderNearbyHome holder, int position) {
        NearbyAllModel nearbyAllModel=nearbyAllModels.get(position);
        // Html.fromHtml turns any markup in the name into styled text, so tags are rendered rather
        // than shown literally.
        holder.tvTitle.setText(Html.fromHtml(nearbyAllModel.getName()));
        holder.ratingBar.setRating(nearbyAllModel.getRating().floatValue());
        Picasso.get().load(Api.GET_IMAGE(nearbyAllModel.getImages())).into(holder.ivThumb);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: with 8 places it returns 5, with 3 it returns 3, so binding
        // only ever reads indexes 0 to 4.
        return nearbyAllModels.size()<=5 ? nearbyAllModels.size() : 5;
    }
}

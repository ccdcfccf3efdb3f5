/*
 * Binds feature entries into slide-show rows, each with a title, a description and an image. The
 * list is fixed at construction, and the adapter offers no way to replace it afterwards. Text
 * fields are rendered from HTML, and the image is loaded by Picasso from an address that
 * Api.GET_IMAGE builds from the model's image field.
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
import app.prineria.mcity.acehbarat.model.FeatureModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterFeature extends RecyclerView.Adapter<ViewHolderFeature> {

    private ArrayList<FeatureModel> featureModels;

    public AdapterFeature(ArrayList<FeatureModel> features) {
        // Keeps the caller's list by reference. A null list makes getItemCount throw.
        this.featureModels = features;
    }

    @NonNull
    @Override
    public ViewHolderFeature onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_slide_show, parent, false);
        return new ViewHolderFeature(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderFeature viewHolderFeature, int i) {
        FeatureModel feature = featureModels.get(i);
        // Html.fromHtml turns tags and entities in the name and description into styled text, so
        // raw markup never reaches the screen.
        viewHolderFeature.textTitle.setText(Html.fromHtml(feature.getName()));
        viewHolderFeature.textDesc.setText(Html.fromHtml(feature.getDescription()));
        // Picasso loads the image asynchronously into the row's ImageView and cancels any earlier
        // load still pending for that view when the row is recycled.
        Picasso.get().load(Api.GET_IMAGE(feature.getImages()))
                .into(viewHolderFeature.imageThumb);
    }

    @Override
    public int getItemCount() {
        return featureModels.size();
    }
}

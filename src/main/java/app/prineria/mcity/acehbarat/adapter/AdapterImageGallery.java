/*
 * Shows gallery images in rows, each filled by Picasso from an address that Api.GET_IMAGE builds.
 * The list can be replaced whole through addList or grown one item at a time through add, and both
 * redraw every row. getItemCount treats a null list as empty.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.GalleryImage;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterImageGallery extends RecyclerView.Adapter<AdapterImageGallery.ViewHolder> {

    /**
     * Begins as an empty, growable list, so add works before any call to addList.
     */
    List<GalleryImage> mList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_galery,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Picasso.get().load(Api.GET_IMAGE(mList.get(position).getImage())).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        // The null guard lets addList(null) clear the view without crashing the count.
        // onBindViewHolder is then not called, because the count is 0.
        if (mList != null)
            return mList.size();
        else return 0;
    }

    public void addList(List<GalleryImage> mList) {
        // Stores the caller's list by reference, so later calls to add append to that same list.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void add(GalleryImage galleryImage) {
        // Appends to whichever list is currently held. After addList, that is the caller's own
        // list.
        this.mList.add(galleryImage);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}

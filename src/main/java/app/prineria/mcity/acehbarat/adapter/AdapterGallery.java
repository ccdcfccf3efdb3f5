/*
 * Shows gallery photos as grid cells, one image per item. The adapter starts with an empty list,
 * and addAll swaps in the caller's list and redraws everything. Each cell loads its photo through
 * Picasso from an address that Api.GET_GALLERY builds from the item's photo field. getItem exposes
 * the model at a position so callers can look up a cell's data.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.GalleryModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterGallery extends RecyclerView.Adapter<AdapterGallery.ViewHolder> {

    Context mContext;
    ArrayList<GalleryModel> mList;

    public AdapterGallery(Context context) {
        this.mContext = context;
        // Starting with an empty list lets the adapter be attached before any data arrives, with
        // zero rows.
        this.mList = new ArrayList<GalleryModel>();
    }

    public void addAll(ArrayList<GalleryModel> mArrayList) {
        // Takes the caller's list by reference and refreshes every cell. Null makes getItemCount
        // throw.
        this.mList = mArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context instead of the parent's, so the theme comes from the
        // context passed to the constructor.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_grid_gallery,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GalleryModel m = getItem(position);

        // Each bind starts a new asynchronous load. Picasso replaces any pending request on the
        // same ImageView, so a recycled cell does not end up with an older photo.
        Picasso.get().load(Api.GET_GALLERY(m.getGalleryPhoto())).into(holder.ivImage);
    }

    /**
     * Returns the item at pos in the current list. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public GalleryModel getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}

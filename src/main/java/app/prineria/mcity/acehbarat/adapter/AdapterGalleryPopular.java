/*
 * Shows a short preview of gallery photos in grid cells, using the same layout and image loading
 * as the full gallery adapter. getItemCount stops at three cells. The list starts empty, and
 * addAll swaps in the caller's list and redraws. getItem still reads from the whole list, so any
 * index the grid hands back is valid.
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

public class AdapterGalleryPopular extends RecyclerView.Adapter<AdapterGalleryPopular.ViewHolder> {

    Context mContext;
    ArrayList<GalleryModel> mList;

    public AdapterGalleryPopular(Context context) {
        this.mContext = context;
        // Starting empty allows the grid to be attached before data is loaded.
        this.mList = new ArrayList<GalleryModel>();
    }

    public void addAll(ArrayList<GalleryModel> mArrayList) {
        // Keeps the caller's list by reference and redraws. The cap of three is applied only when
        // counting rows.
        this.mList = mArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_grid_gallery,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GalleryModel m = getItem(position);

        // The photo address comes from Api.GET_GALLERY applied to the item's photo field, and
        // Picasso loads it asynchronously into the cell.
        Picasso.get().load(Api.GET_GALLERY(m.getGalleryPhoto())).into(holder.ivImage);
    }

    public GalleryModel getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public int getItemCount() {
        // Caps the cell count at three. For example, 7 photos give 3 cells, 2 photos give 2, and
        // an empty list gives 0.
        return mList.size() <= 3 ? mList.size() : 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}

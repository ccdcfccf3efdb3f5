/*
 * Shows sub-category items as either list rows or grid cells, with the same fields in both.
 * isListView sets a flag that getItemViewType reports for every position, and onCreateViewHolder
 * picks the matching layout from that type. Each bind fills the name, the HTML description, the
 * image, the rating and a distance. The distance is worked out from a user location saved in
 * stored strings and the item's own coordinates. The list is given at construction and is never
 * replaced.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.ItemSubCategoryModel;

import com.prineria.ggfw.utils.GGFWUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterListItem extends RecyclerView.Adapter<AdapterListItem.ItemHolder> {

    /**
     * View-type codes returned by getItemViewType. They let RecyclerView keep list and grid
     * holders in separate recycle pools.
     */
    private static final int LIST_VIEW = 1;
    private static final int GRID_VIEW = 2;
    /**
     * Defaults to false, so the grid layout is used until isListView(true) is called.
     */
    private boolean listView = false;

    private Context mContext;
    private ArrayList<ItemSubCategoryModel> mList;

    public AdapterListItem(Context mContext, ArrayList<ItemSubCategoryModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so all rows share one layout at any time.
        if (listView)
            return LIST_VIEW;
        else
            return GRID_VIEW;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Chooses the layout from the view type, so a holder inflated for one mode is never reused
        // for the other.
        View view = LayoutInflater.from(mContext).inflate(viewType == LIST_VIEW ?
                R.layout.item_subcategory_list : R.layout.item_subcategory_grid, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ItemSubCategoryModel m = mList.get(position);

        holder.tvName.setText(m.getName());
        // Flag 0 is HtmlCompat's legacy mode, where block tags are separated by blank lines.
        holder.tvDesc.setText(HtmlCompat.fromHtml(m.getDescription(),0));
        Picasso.get().load(Api.GET_IMAGE(m.getImages())).into(holder.ivPhoto);
        holder.tvDistance.setText(getDistance(m.getLat(), m.getLng()));
        // The rating is a string and is set as text. A null value shows an empty field.
        holder.tvRating.setText(m.getRating());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only flips the flag and does not notify the adapter. The caller must refresh it before rows
     * are rebuilt with the other layout.
     */
    public void isListView(Boolean isList){
        this.listView=isList;
    }

    //get distance
    private String getDistance(String latitude, String longitude) {
        // Reads the user's latitude and longitude strings stored under the two keys below. A
        // missing or non-numeric value makes parseDouble throw, so the user location must be saved
        // before binding.
        Location pickup = new Location("MyLoc");
        pickup.setLatitude(Double.parseDouble
                (GGFWUtil.getStringFromSP(mContext, "app.prineria.mcity.acehbarat_user_location_latitude")));
        pickup.setLongitude(Double.parseDouble
                (GGFWUtil.getStringFromSP(mContext, "app.prineria.mcity.acehbarat_user_location_longitude")));

        Location dest = new Location("PlaceLoc");
        // The item coordinates also arrive as strings and are parsed here. Null or malformed
        // values throw.
        dest.setLatitude(Double.parseDouble(latitude));
        dest.setLongitude(Double.parseDouble(longitude));

        // distanceTo returns metres, and dividing by 1000 gives kilometres. For example, 1534 m
        // becomes 1.534.
        float distance = pickup.distanceTo(dest)/1000;
        // Formats to two decimals in the configuration locale, so 1.534 becomes "1.53km", or
        // "1,53km" in a comma-decimal locale.
        return  String.format(mContext.getResources().getConfiguration().locale,
                "%.2f", distance)+"km";
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvName,tvDesc,tvRating,tvDistance;
        ImageView ivPhoto;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivPhoto = itemView.findViewById(R.id.iv_image);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvRating = itemView.findViewById(R.id.tv_rating);
        }
    }
}

/*
 * Keeps the thumbnail, title and rating bar of one home-screen nearby row. AdapterNearbyHome fills
 * them, so item_list_nearby_home must define img_thumb, title_nearby and ratingBar_nearby.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

class ViewHolderNearbyHome extends RecyclerView.ViewHolder{
    public ImageView ivThumb;
    public TextView tvTitle;
    public RatingBar ratingBar;

    public ViewHolderNearbyHome(View itemView) {
        super(itemView);
        ivThumb=itemView.findViewById(R.id.img_thumb);
        tvTitle=itemView.findViewById(R.id.title_nearby);
        ratingBar=itemView.findViewById(R.id.ratingBar_nearby);
    }
}

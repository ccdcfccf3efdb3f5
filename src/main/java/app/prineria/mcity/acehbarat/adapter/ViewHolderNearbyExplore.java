/*
 * Keeps the thumbnail, title and distance views of one explore row, found by id once when the row
 * is inflated so binding can reuse them.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

class ViewHolderNearbyExplore extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvTitle,tvDistance;
    ViewHolderNearbyExplore(View itemView) {
        super(itemView);
        ivThumb=itemView.findViewById(R.id.img_thumb);
        tvTitle=itemView.findViewById(R.id.title_nearby);
        tvDistance=itemView.findViewById(R.id.tv_distance);
    }
}

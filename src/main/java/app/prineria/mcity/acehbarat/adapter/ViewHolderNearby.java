/*
 * Caches the thumbnail and the title, rating, distance and description texts of one nearby-place
 * row; the ids are looked up once per inflated view and any missing id leaves its field null.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

class ViewHolderNearby extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvTitle,tvRating,tvJarak,tvDesc;
    public ViewHolderNearby(@NonNull View itemView) {
        super(itemView);
        ivThumb=itemView.findViewById(R.id.img_thumb_near);
        tvTitle=itemView.findViewById(R.id.title_near);
        tvRating=itemView.findViewById(R.id.rating_near);
        tvJarak=itemView.findViewById(R.id.distance_near);
        tvDesc=itemView.findViewById(R.id.description_near);
    }
}

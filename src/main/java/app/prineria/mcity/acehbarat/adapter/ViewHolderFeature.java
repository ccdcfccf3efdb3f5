/*
 * Caches the views of one slideshow item: its wrapper layout, card, image, title and description.
 * They are looked up by id once when the holder is built, so an adapter binding it only sets their
 * content. The inflated layout must contain all five ids, or the matching field stays null.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

class ViewHolderFeature extends RecyclerView.ViewHolder{
    LinearLayout wrapperSlide;
    CardView cardSlide;
    ImageView imageThumb;
    TextView textTitle,textDesc;
    public ViewHolderFeature(@NonNull View itemView) {
        super(itemView);

        wrapperSlide=itemView.findViewById(R.id.wrapper_item_slide);
        cardSlide=itemView.findViewById(R.id.card_item_slideshow);
        imageThumb=itemView.findViewById(R.id.img_slideshow);
        textTitle=itemView.findViewById(R.id.title_slideshow);
        textDesc=itemView.findViewById(R.id.desc_slideshow);
    }
}

/*
 * Keeps the thumbnail, title and description views of one notification row, looked up once from
 * the item_notifications layout that AdapterNotif inflates for it.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

class ViewHolderNotif extends RecyclerView.ViewHolder {
    ImageView ivThumb;
    TextView tvTitle,tvDesc;
    public ViewHolderNotif(@NonNull View itemView) {
        super(itemView);
        ivThumb=itemView.findViewById(R.id.thumb_notif);
        tvTitle=itemView.findViewById(R.id.text_title_notification);
        tvDesc=itemView.findViewById(R.id.text_desc_notification);
    }
}

package app.prineria.mcity.acehbarat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

/**
 * Holds the name text, icon and root layout of one menu row, found once per inflated view so
 * rebinding skips the lookups; any layout given to it needs those three ids.
 */
class MenuHolder extends RecyclerView.ViewHolder {
    final TextView tvName;
    final ImageView ivIcon;
    final LinearLayout layout;
    MenuHolder(View itemView) {
        super(itemView);
        tvName      = itemView.findViewById(R.id.menu_title);
        ivIcon      = itemView.findViewById(R.id.menu_icon);
        layout      = itemView.findViewById(R.id.lay_item_menu);
    }

}

/*
 * Shows menu entries in item_list_menu_remove rows, each with a name, an icon and a remove mark,
 * and makes every row except the last shake. The last position is treated specially in two places,
 * hiding its mark and skipping its animation, so both checks depend on the list size at bind time.
 * removeAt drops an entry from the shared list and tells RecyclerView which rows moved.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.model.DefaultMenu;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuRemoveAdapter extends RecyclerView.Adapter<MenuRemoveAdapter.MenuRemoveHolder> {

    /**
     * Used by setAnimation to load the shake animation resource.
     */
    private Context context;
    private final ArrayList<DefaultMenu> e_menus;

    public MenuRemoveAdapter(Context context, ArrayList<DefaultMenu> e_menus) {
        this.context = context;
        this.e_menus = e_menus;
    }

    @NonNull
    @Override
    public MenuRemoveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_menu_remove, parent, false);
        return new MenuRemoveHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuRemoveHolder holder, int position) {

        holder.tvName.setText(e_menus.get(position).getMenuName());
        // INVISIBLE keeps the row's spacing; with 4 entries only position 3 hides its mark. The
        // else branch is needed because holders are recycled and one that showed the last row may
        // return for another.
        if (e_menus.size() - 1 == position) {
            holder.ivRemove.setVisibility(View.INVISIBLE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(e_menus.get(position).getMenuIconUrl())) {
            Picasso.get().load(R.drawable.ic_about).into(holder.ivIcon);
        } else {
            Picasso.get().load(e_menus.get(position).getMenuIconUrl()).into(holder.ivIcon);
        }

        setAnimation(holder.layout, position);
    }

    @Override
    public int getItemCount() {
        return e_menus.size();
    }

    /**
     * Changes the list before notifying, so the notifications describe data already updated. The
     * range change rebinds the rows after the gap, so the new last row hides its mark and stops
     * shaking.
     */
    private void removeAt(int position) {
        e_menus.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, e_menus.size());
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Every item except the last one shakes
        if (position != e_menus.size() - 1) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            viewToAnimate.startAnimation(animation);
        }
    }

    class MenuRemoveHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView tvName;
        final ImageView ivRemove;
        final ImageView ivIcon;
        final LinearLayout layout;
        MenuRemoveHolder(View itemView) {
            super(itemView);
            tvName      = itemView.findViewById(R.id.menu_title);
            ivIcon      = itemView.findViewById(R.id.menu_icon);
            ivRemove    = itemView.findViewById(R.id.icon_remove);
            layout      = itemView.findViewById(R.id.lay_item_menu);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, which can differ from the
            // position it was bound at after earlier removals.
            removeAt(getAdapterPosition());
        }
    }
}

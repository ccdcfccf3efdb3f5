/*
 * Binds menu entries to rows with the same steps as the other menu adapters: name text plus a
 * Picasso icon, with ic_about as the fallback. Rows come from item_list_menu_add, which must still
 * hold the menu_title, menu_icon and lay_item_menu ids that MenuHolder looks up.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.model.DefaultMenu;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MenuAddAdapter extends RecyclerView.Adapter<MenuHolder> {

    private final ArrayList<DefaultMenu> eMenus;

    public MenuAddAdapter(ArrayList<DefaultMenu> e_menus) {
        this.eMenus = e_menus;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_menu_add, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        holder.tvName.setText(eMenus.get(position).getMenuName());
        // A null or empty URL loads the bundled icon, so every row still shows a picture.
        if(TextUtils.isEmpty(eMenus.get(position).getMenuIconUrl())) {
            Picasso.get().load(R.drawable.ic_about).into(holder.ivIcon);
        } else {
            Picasso.get().load(eMenus.get(position).getMenuIconUrl()).into(holder.ivIcon);
        }
    }

    @Override
    public int getItemCount() {
        return eMenus.size();
    }
}

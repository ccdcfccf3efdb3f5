/*
 * Binds a list of menu entries to item_list_menu rows through the shared MenuHolder, showing each
 * entry's name and an icon. Picasso loads the icon from its URL, or the bundled ic_about drawable
 * when no URL is set.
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

public class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

    private final ArrayList<DefaultMenu> defaultMenus;

    public MenuAdapter(ArrayList<DefaultMenu> defaultMenus) {
        this.defaultMenus = defaultMenus;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_menu, parent, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {

        holder.tvName.setText(defaultMenus.get(position).getMenuName());
        // TextUtils.isEmpty is true for both null and an empty string, so an entry missing its
        // icon URL falls back to ic_about instead of passing a blank address to Picasso.
        if(TextUtils.isEmpty(defaultMenus.get(position).getMenuIconUrl())) {
            Picasso.get().load(R.drawable.ic_about).into(holder.ivIcon);
        } else {
            Picasso.get().load(defaultMenus.get(position).getMenuIconUrl()).into(holder.ivIcon);
        }
    }

    @Override
    public int getItemCount() {
        return defaultMenus.size();
    }
}

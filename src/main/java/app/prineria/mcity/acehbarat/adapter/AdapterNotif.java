/*
 * Supplies notification rows to a RecyclerView by inflating item_notifications and wrapping each
 * one in a ViewHolderNotif.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

public class AdapterNotif extends RecyclerView.Adapter<ViewHolderNotif> {

    @NonNull
    @Override
    public ViewHolderNotif onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // Passing parent lets the row's layout params resolve against the list, while false leaves
        // attaching the row to RecyclerView itself.
        View view=inflater.inflate(R.layout.item_notifications,parent,false);
        return new ViewHolderNotif(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderNotif holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

/*
 * Shows commodity price cards, each taking two prices from its model and showing the second as the
 * current price via Utillity.kurensiIndonesia. The header and price band are colored by whether
 * that price rose, fell or stayed the same against the first. The change text adds the percentage
 * from Utillity.hitungProsentase and the absolute difference.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.model.PIHPSModel;
import app.prineria.mcity.acehbarat.util.Utillity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PIHPSAdapter extends RecyclerView.Adapter<ViewHolderPIHPS> {
    private Context contex;
    private ArrayList<PIHPSModel> pihpsModels;

    public PIHPSAdapter(Context contex, ArrayList<PIHPSModel> pihpsModels) {
        this.contex = contex;
        this.pihpsModels = pihpsModels;
    }

    @NonNull
    @Override
    public ViewHolderPIHPS onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_card_pihps, parent, false);
        return new ViewHolderPIHPS(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolderPIHPS holder, int position) {
        PIHPSModel pihpsModel = pihpsModels.get(position);

        // Index 0 is taken as the earlier price and index 1 as the current one, so the list must
        // hold at least two values or get() throws IndexOutOfBoundsException.
        int lastPrice = pihpsModel.getCommodityPrices().get(0);
        int currentPrice = pihpsModel.getCommodityPrices().get(1);
        holder.tvTitle.setText(pihpsModel.getName());
        holder.tvSatuan.setText(" /" + pihpsModel.getDenomination());
        holder.tvHarga.setText(Utillity.kurensiIndonesia(currentPrice));
        Picasso.get().load(pihpsModel.getCommodityImg()).into(holder.ivThumb);

        // Example: prices 10000 then 12000 take this branch and show "Naik x% - " plus
        // kurensiIndonesia(2000), with x being hitungProsentase(10000, 12000) to one decimal.
        // Prices 12000 then 10000 show "Turun" with the same 2000, since Math.abs drops the sign.
        if (currentPrice > lastPrice) {
            holder.layHarga.setBackgroundColor(ContextCompat.getColor(contex, R.color.harga_naik));
            holder.layHeader.setBackgroundColor(ContextCompat.getColor(contex, R.color.harga_naik));
            holder.tvPerubahan.setText("Naik " + String.format("%.1f", Utillity.hitungProsentase(lastPrice, currentPrice)) + "% - " + Utillity.kurensiIndonesia(Math.abs(currentPrice - lastPrice)));
        } else if (currentPrice < lastPrice) {
            holder.layHarga.setBackgroundColor(ContextCompat.getColor(contex, R.color.harga_turun));
            holder.layHeader.setBackgroundColor(ContextCompat.getColor(contex, R.color.harga_turun));
            holder.tvPerubahan.setText("Turun " + String.format("%.1f", Utillity.hitungProsentase(lastPrice, currentPrice)) + "% - " + Utillity.kurensiIndonesia(Math.abs(currentPrice - lastPrice)));
        } else {
            holder.layHarga.setBackgroundColor(ContextCompat.getColor(contex, R.color.harga_stabil));
            holder.layHeader.setBackgroundColor(ContextCompat.getColor(contex, R.color.harga_stabil));
            holder.tvPerubahan.setText("Harga Stabil");
        }
    }

    @Override
    public int getItemCount() {
        return pihpsModels.size();
    }
}

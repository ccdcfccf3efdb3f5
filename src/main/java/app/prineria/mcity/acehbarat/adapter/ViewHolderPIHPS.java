/*
 * Keeps the views of one commodity price card: the name, price, unit and change texts, the
 * thumbnail, and the two layouts PIHPSAdapter recolors by price trend. Lookups run once per
 * inflated item_card_pihps view, so rebinding a recycled card only rewrites its content.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;

class ViewHolderPIHPS extends RecyclerView.ViewHolder {
    TextView tvTitle, tvHarga, tvSatuan, tvPerubahan;
    LinearLayout layHarga, layHeader;
    ImageView ivThumb;

    public ViewHolderPIHPS(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.card_title_harga);
        tvHarga = itemView.findViewById(R.id.card_harga_harga);
        tvSatuan = itemView.findViewById(R.id.card_jenis_satuan);
        tvPerubahan = itemView.findViewById(R.id.card_info_perubahanharga);
        layHarga = itemView.findViewById(R.id.container_perubahan_harga);
        layHeader = itemView.findViewById(R.id.header_background);
        ivThumb = itemView.findViewById(R.id.card_thumbnail_harga);
    }
}

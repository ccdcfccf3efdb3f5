/*
 * Shows the address, or the coordinates when there is none, and offers directions through a Google
 * Maps URL and a dial screen for the phone number; either action closes the dialog.
 */
package app.prineria.mcity.acehbarat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.prineria.mcity.acehbarat.R;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place's address and phone, with directions to its position and a call.
 */
public class MapDialog extends Dialog {

    private final LatLng position;
    private final String address;
    private final String phone;

    public MapDialog(Context context, LatLng position, String address, String phone) {
        super(context);
        this.position = position;
        this.address = address;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_map);
        TextView tvAddress = findViewById(R.id.tv_address);
        TextView tvPhone = findViewById(R.id.tv_phone);
        Button btnDirection = findViewById(R.id.btn_direction);
        Button btnCall = findViewById(R.id.btn_call);

        // A null or empty address falls back to the coordinates, for example "4.1363, 96.1285".
        tvAddress.setText(TextUtils.isEmpty(address) ? position.latitude + ", " + position.longitude : address);
        // A phone of "0" counts as no phone, the same as an empty one; both the number and the
        // call button are then hidden.
        boolean hasPhone = !TextUtils.isEmpty(phone) && !phone.equals("0");
        tvPhone.setText(phone);
        tvPhone.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
        btnCall.setVisibility(hasPhone ? View.VISIBLE : View.GONE);

        btnDirection.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + position.latitude + "," + position.longitude);
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            dismiss();
        });
        btnCall.setOnClickListener(v -> {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            dismiss();
        });
    }
}

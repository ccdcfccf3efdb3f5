/*
 * Shows one event, all of it read from the bundle stored under the "event" extra: text fields,
 * start and end timestamps, an image loaded from the Api image address, and a button that opens
 * MapDialog at the event's coordinates. Missing text values fall back to empty strings, a missing
 * image name to "-", and a missing timestamp is shown as "-".
 */
package app.prineria.mcity.acehbarat.activity.detailevent;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.dialog.MapDialog;
import app.prineria.mcity.acehbarat.extend.mCityActivity;
import app.prineria.mcity.acehbarat.util.Utillity;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * One event from the "event" bundle: image, name, district, start and end, description, and its
 * place through MapDialog.
 */
public class DetailEventActivity extends mCityActivity {

    /**
     * Day, full month name, year, then 24-hour time, as handed to Utillity.changeTheDate.
     */
    private static final String DATE_PATTERN = "dd MMMM yyyy, HH:mm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event);
        Bundle bundle = getIntent().getBundleExtra("event");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(v -> finish());

        ImageView ivImage = findViewById(R.id.iv_image);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDistrict = findViewById(R.id.tv_district);
        TextView tvStart = findViewById(R.id.tv_start);
        TextView tvEnd = findViewById(R.id.tv_end);
        TextView tvDesc = findViewById(R.id.tv_desc);
        Button btnDirection = findViewById(R.id.btn_direction);

        tvTitle.setText(bundle.getString("event_name", ""));
        tvDistrict.setText(bundle.getString("event_district", ""));
        tvStart.setText(formatTimestamp(bundle.getString("event_timestamp_start")));
        tvEnd.setText(formatTimestamp(bundle.getString("event_timestamp_end")));
        // The description is HTML, so it is rendered as styled text instead of being shown with
        // its tags.
        tvDesc.setText(Html.fromHtml(bundle.getString("event_desc", "")));
        Picasso.get().load(Api.GET_IMAGE(bundle.getString("event_images", "-"))).into(ivImage);

        // The coordinates are parsed only when the button is tapped, and a missing value counts as
        // 0. The district also serves as the dialog's place label.
        btnDirection.setOnClickListener(v -> new MapDialog(this,
                new LatLng(Double.parseDouble(bundle.getString("event_lat", "0")), Double.parseDouble(bundle.getString("event_lng", "0"))),
                bundle.getString("event_district", ""),
                "").show());
    }

    /**
     * The timestamps are seconds since the epoch.
     */
    private String formatTimestamp(String seconds) {
        // Null or empty input gives "-" without attempting a parse.
        if (TextUtils.isEmpty(seconds)) return "-";
        // Seconds times 1000 gives the milliseconds Date expects; e.g. "60" becomes 60000 ms.
        return Utillity.changeTheDate(new Date(Long.parseLong(seconds) * 1000L), DATE_PATTERN);
    }
}

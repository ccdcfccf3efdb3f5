/*
 * Notification screen: a back arrow and a vertical list whose adapter is made without arguments,
 * so nothing here passes it data or requests any.
 */
package app.prineria.mcity.acehbarat.activity.notif;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.adapter.AdapterNotif;
import app.prineria.mcity.acehbarat.extend.mCityActivity;

/**
 * The user's notifications.
 */
public class NotifActivity extends mCityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView rvNotif = findViewById(R.id.rv_notif);
        rvNotif.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is not kept in a field, so this screen cannot update it later.
        rvNotif.setAdapter(new AdapterNotif());
    }
}

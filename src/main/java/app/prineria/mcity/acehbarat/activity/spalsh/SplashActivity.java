/*
 * Shows the splash screen while it fetches the menu version and the user's location, then opens
 * MainActivity. Each location outcome handled here (a fix, no cached fix, a failure, denied or
 * missing permission) ends in setPrefLocation. That method stores the coordinates in shared
 * preferences and schedules waitCallback for four seconds later. Meanwhile SplashPresenter's reply
 * reaches onCheckMenu, which sets new_version, and waitCallback passes that flag to MainActivity
 * as the "version" extra.
 */
package app.prineria.mcity.acehbarat.activity.spalsh;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.constant.StringConstant;
import app.prineria.mcity.acehbarat.extend.mCityPermissionActivity;

import com.prineria.ggfw.Activity.Interfaces.PermissionResultInterface;
import com.prineria.ggfw.utils.GGFWUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class SplashActivity extends mCityPermissionActivity implements SplashView.View {

    /**
     * 4 * 1000 = 4000 ms, counted from when the location is stored, not from onCreate.
     */
    private static final int DELAY_MILIS = 4 * 1000; //millisecond
    private final Handler waitHandler = new Handler();
    /**
     * Reads new_version only when it runs, so the extra carries whatever onCheckMenu has set by
     * then; if the version reply hasn't arrived yet, the flag is still false.
     */
    private final Runnable waitCallback = () -> {
        Intent mainMenu = new Intent(SplashActivity.this, MainActivity.class);
        mainMenu.putExtra("version", SplashActivity.this.new_version);
        startActivity(mainMenu);
        finish();
    };
    private FusedLocationProviderClient fusedLocClient;
    private SplashPresenter splashPresenter;
    Boolean new_version = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashPresenter = new SplashPresenter(this, this);
        // The version request runs alongside the permission check, and the two results meet only
        // through new_version.
        splashPresenter.checkMenu();

        if (isPermissionGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLocationFromGPS();
        } else {
            askCompactPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionResultInterface() {
                @Override
                public void permissionGranted() {
                    getLocationFromGPS();
                }

                @Override
                public void permissionDenied() {
                    setPrefLocation(StringConstant.def_lat, StringConstant.def_lon);
                }
            });
        }
    }

    private void setPrefLocation(Double latitude, Double longitude) {
        GGFWUtil.setStringToSP(getContext(), "app.prineria.mcity.acehbarat_user_location_latitude", latitude.toString());
        GGFWUtil.setStringToSP(getContext(), "app.prineria.mcity.acehbarat_user_location_longitude", longitude.toString());
        waitHandler.postDelayed(waitCallback, DELAY_MILIS);
    }

    private void getLocationFromGPS() {
        // Get Last Location
        fusedLocClient = LocationServices.getFusedLocationProviderClient(this);

        try {
            fusedLocClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        // no cached location yet: fall back to the default position
                        if (location == null) {
                            setPrefLocation(StringConstant.def_lat, StringConstant.def_lon);
                            return;
                        }
                        setPrefLocation(location.getLatitude(), location.getLongitude());
                    })
                    .addOnFailureListener(e -> {
                        // no location to be had: the default position, as without permission
                        e.printStackTrace();
                        setPrefLocation(StringConstant.def_lat, StringConstant.def_lon);
                    });
        } catch (SecurityException e) {
            e.printStackTrace();
            setPrefLocation(StringConstant.def_lat, StringConstant.def_lon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending start so MainActivity isn't launched after this screen is gone, for
        // example when the user leaves during the delay.
        waitHandler.removeCallbacks(waitCallback);
        super.onDestroy();
    }

    @Override
    public void onCheckMenu(String versionCode) {

        if (TextUtils.isEmpty(GGFWUtil.getStringFromSP(this, "version main menu"))) {
            GGFWUtil.setStringToSP(this, "version main menu", versionCode);
            new_version = true;
        } else {
            if (GGFWUtil.getStringFromSP(this, "version main menu").equalsIgnoreCase(versionCode)) {
                new_version = false;
            } else {
                GGFWUtil.setStringToSP(this, "version main menu", versionCode);
                new_version = true;
            }

        }
    }
}

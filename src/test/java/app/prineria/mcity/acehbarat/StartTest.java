/*
 * Tests the splash screen's start-up. It asks for fine location, stores the user's latitude and
 * longitude and a main-menu version in shared preferences through GGFWUtil, then starts
 * MainActivity and finishes. mainAfterDelay waits for both stored values, advances the main looper
 * and checks that start. The three tests differ in the permission answer and in whether
 * ShadowLocationServices supplies a fused position.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.activity.spalsh.SplashActivity;
import app.prineria.mcity.acehbarat.constant.StringConstant;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.prineria.ggfw.utils.GGFWUtil;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestCase {

    /**
     * Stands in for Google Play services, absent here: the fused location client answers a last
     * location near Samatiga.
     */
    @Implements(LocationServices.class)
    public static class ShadowLocationServices {
        @Implementation
        public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            // A fixed position that grantedLocationStoresTheFusedPosition expects back as the
            // strings 4.2333 and 96.0167.
            Location location = new Location("fused");
            location.setLatitude(4.2333);
            location.setLongitude(96.0167);
            // Proxy can only implement interfaces, so this relies on FusedLocationProviderClient
            // being one. The handler answers getLastLocation with an already completed Task and
            // throws UnsupportedOperationException for any other method, so a test fails if the
            // splash calls another one.
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getLastLocation")) return Tasks.forResult(location);
                        throw new UnsupportedOperationException(method.getName());
                    });
        }
    }

    /**
     * Removing the stored version and latitude means the non-empty checks in mainAfterDelay pass
     * only after this run writes them.
     */
    private SplashActivity splash() {
        GGFWUtil.removeStringFromSP(context(), "version main menu");
        GGFWUtil.removeStringFromSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent mainAfterDelay(SplashActivity activity) {
        waitFor(() -> !GGFWUtil.getStringFromSP(context(), "version main menu").isEmpty()
                && !GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude").isEmpty());
        // Advancing the clock four seconds runs the main-looper posts due in that span, which must
        // include the splash's start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent main = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return main;
    }

    @Test
    public void deniedLocationStoresTheDefaultPositionAndOpensMain() {
        SplashActivity activity = splash();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The denial is fed straight to onRequestPermissionsResult with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        Intent main = mainAfterDelay(activity);
        assertEquals(StringConstant.def_lat.toString(), GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude"));
        assertEquals(StringConstant.def_lon.toString(), GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_location_longitude"));
        // Trace of the version flag: with no stored version, the splash stores 3 and passes
        // version true; grantedLocationStoresTheFusedPosition presets 3 and gets false.
        assertEquals("3", GGFWUtil.getStringFromSP(context(), "version main menu"));
        assertTrue(main.getBooleanExtra("version", false));
    }

    @Test
    @Config(shadows = ShadowLocationServices.class)
    public void grantedLocationStoresTheFusedPosition() {
        // Granting ahead of the build means no permission request is answered here, and the shadow
        // config supplies the fused position.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GGFWUtil.setStringToSP(context(), "version main menu", "3");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent main = mainAfterDelay(activity);
        assertEquals("4.2333", GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude"));
        assertEquals("96.0167", GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_location_longitude"));
        assertEquals(false, main.getBooleanExtra("version", true));
    }

    @Test
    public void grantedLocationThatCannotBeHadStoresTheDefaultPosition() {
        // Without the shadow config no fused position can be had, so the default latitude is
        // expected even though permission is granted.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity activity = splash();

        mainAfterDelay(activity);
        assertEquals(StringConstant.def_lat.toString(), GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_location_latitude"));
    }
}

/*
 * Gives each permission request its own code and keeps its callback under that code until the
 * system answers; a permission that is already granted calls back at once without asking.
 */
package app.prineria.mcity.acehbarat.extend;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prineria.ggfw.Activity.Interfaces.PermissionResultInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that asks for run-time permissions and reports each answer to its callback.
 */
public class mCityPermissionActivity extends mCityActivity {

    private final Map<Integer, PermissionResultInterface> pending = new HashMap<>();
    private int nextRequestCode = 100;

    public boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void askCompactPermission(String permission, PermissionResultInterface result) {
        if (isPermissionGranted(this, permission)) {
            result.permissionGranted();
            return;
        }
        // Codes count up from 100, so two requests in flight at once never overwrite each other's
        // callback.
        int requestCode = nextRequestCode++;
        pending.put(requestCode, result);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultInterface result = pending.remove(requestCode);
        // A code missing from the map, such as one from a request made elsewhere, is ignored.
        if (result == null) return;
        // An empty result array, which the system gives for an interrupted request, counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            result.permissionGranted();
        } else {
            result.permissionDenied();
        }
    }
}

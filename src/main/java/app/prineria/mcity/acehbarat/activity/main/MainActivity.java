/*
 * Hosts a bottom-navigation screen where each menu item swaps a new fragment into one container.
 * The profile item picks a profile or a login/register fragment by whether a stored access token
 * is non-empty. On first start it launches the intro for a result and finishes if the intro is not
 * completed. The selected item id and the tab index are saved across recreation; back handling
 * reads the id, and onResume reads the index to rebuild the profile tab.
 */
package app.prineria.mcity.acehbarat.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.MainIntroActivity;
import app.prineria.mcity.acehbarat.activity.main.fragment.event.FragmentEvent;
import app.prineria.mcity.acehbarat.activity.main.fragment.home.FragmentHome;
import app.prineria.mcity.acehbarat.activity.main.fragment.loginregister.FragmentLoginRegister;
import app.prineria.mcity.acehbarat.activity.main.fragment.more.FragmentMore;
import app.prineria.mcity.acehbarat.activity.main.fragment.nearby.FragmentNearby;
import app.prineria.mcity.acehbarat.activity.main.fragment.profile.FragmentProfile;
import app.prineria.mcity.acehbarat.extend.mCityPermissionActivity;

import com.prineria.ggfw.Activity.Interfaces.PermissionResultInterface;
import com.prineria.ggfw.utils.GGFWUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends mCityPermissionActivity {

    /**
     * Ties the intro's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_INTRO = 0x01;
    private BottomNavigationView bottomNavigationView;
    /**
     * Menu item id last chosen; onBackPressed compares it with the first item's id to choose
     * between going home and exiting.
     */
    private int mSelectedItem;

    /**
     * Time in milliseconds of the last back press on the home tab; 0 until then, so the first
     * press only shows the toast.
     */
    private long mBackPressed;
    private static int TIME_INTERVAL = 2000;

    /**
     * Tab index set by selectFragment, 0 to 4; profileInformation acts only when it is 3.
     */
    private int mTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        askCompactPermission("android.permission.CAMERA", new PermissionResultInterface() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {

            }
        });

        loadIntro();
        // After a recreation the fragment manager has put the open tab back already.
        if (savedInstanceState == null)
            loadFragment(new FragmentHome());
        bottomNavigationView = findViewById(R.id.btm_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            selectFragment(item);
            return true;
        });

        // Defaults to the first menu item, which back handling treats as home; a saved state
        // replaces both values below.
        mSelectedItem = bottomNavigationView.getMenu().getItem(0).getItemId();
        if (savedInstanceState != null) {
            mTab = savedInstanceState.getInt("tab", mTab);
            mSelectedItem = savedInstanceState.getInt("selected item", mSelectedItem);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", mTab);
        outState.putInt("selected item", mSelectedItem);
    }

    private void selectFragment(MenuItem item) {
        Fragment frag = null;

        // An id matching no case leaves frag null, so nothing loads, but mSelectedItem is still
        // updated.
        switch (item.getItemId()) {
            case R.id.btm_nav_home:
                mTab = 0;
                frag = new FragmentHome();
                break;
            case R.id.btm_nav_nearby:
                mTab = 1;
                frag = new FragmentNearby();
                break;
            case R.id.btm_nav_event:
                mTab = 2;
                frag = new FragmentEvent();
                break;
            case R.id.btm_nav_profile:
                mTab = 3;
                // A non-empty stored token selects the profile; an empty or missing one (isEmpty
                // covers null) selects login/register.
                if (!TextUtils.isEmpty(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat" + "access_token")))
                    frag = new FragmentProfile();
                else
                    frag = new FragmentLoginRegister();

                break;
            case R.id.btm_nav_more:
                mTab = 4;
                frag = new FragmentMore();
                break;
        }

        mSelectedItem = item.getItemId();
        loadFragment(frag);
    }

    /**
     * Replaces the container's fragment and returns true, or returns false for null without
     * starting a transaction.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.frame_container, fragment).commit();
            return true;
        }
        return false;
    }

    private void loadIntro() {
        if (GGFWUtil.getBooleanTrueFromSP(getContext(), "app.prineria.mcity.acehbarat" + "_pref_first_start")) {
            startActivityForResult(new Intent(this, MainIntroActivity.class), REQUEST_CODE_INTRO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_INTRO) {
            // Only a completed intro clears the flag; any other result keeps it set and closes
            // this activity, so the intro shows again on the next launch.
            if (resultCode == RESULT_OK) {
                GGFWUtil.setBooleanToSP(getContext(), "app.prineria.mcity.acehbarat" + "_pref_first_start", false);
            } else {
                GGFWUtil.setBooleanToSP(getContext(), "app.prineria.mcity.acehbarat" + "_pref_first_start", true);
                finish();
            }
        }
    }

    /**
     * When the profile tab is current, a token stored or removed while away changes which of the
     * two fragments is loaded.
     */
    public void profileInformation() {
        if (mTab == 3) {
            if (!TextUtils.isEmpty(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat" + "access_token")))
                loadFragment(new FragmentProfile());
            else
                loadFragment(new FragmentLoginRegister());
        }
    }

    @Override
    public void onBackPressed() {
        MenuItem homeItem = bottomNavigationView.getMenu().getItem(0);

        // From any other tab, back goes to home instead of leaving; selecting the home item
        // highlights it and loads its fragment through the listener.
        if (mSelectedItem != homeItem.getItemId()) {
            bottomNavigationView.setSelectedItemId(homeItem.getItemId());
        } else {

            // Example: a press at 10000 ms shows the toast and records 10000; a second press at
            // 11500 exits since 12000 > 11500, while one at 12500 toasts again and starts a new
            // window.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                super.onBackPressed();
                finish();
            } else {
                Toast.makeText(getBaseContext(), R.string.confirm_exit, Toast.LENGTH_SHORT).show();
            }

            mBackPressed = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when mTab is 0, so nothing is reloaded then.
        profileInformation();
    }

}

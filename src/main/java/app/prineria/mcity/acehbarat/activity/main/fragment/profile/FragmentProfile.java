/*
 * Shows the signed-in user's profile from values cached in shared preferences, with settings,
 * gallery, logout and add-content entries. onCreateView finds the views, creates ProfilePresenter,
 * requests the profile with the stored token, and fills the text from the cache at once. When the
 * server answers, onSuccessGetProfile writes the fields back to preferences and redraws. Logout
 * sends the stored id and token; on success it removes the token and user keys and asks
 * MainActivity to refresh. onResume redraws from the cache.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.profile;

import agency.tango.android.avatarview.views.AvatarView;
import agency.tango.android.avatarviewglide.GlideLoader;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.changeprofile.ChangeProfileActivity;
import app.prineria.mcity.acehbarat.activity.gallery.GalleryActivity;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.base.BaseFragment;
import app.prineria.mcity.acehbarat.dialog.AddContentDialog;
import app.prineria.mcity.acehbarat.model.detail_user.ResponseDetailUser;
import app.prineria.mcity.acehbarat.model.logout.ResponseLogout;

import com.prineria.ggfw.utils.AlertDialogBuilder;
import com.prineria.ggfw.utils.GGFWUtil;

import java.util.HashMap;
import java.util.Map;

public class FragmentProfile extends BaseFragment implements View.OnClickListener,ProfileView.View {
    public static String TAG = "FragmentProfile";

    private TextView tvName,tvEmail,tvPhone,tvAbout,tvLoginDate;
    private ImageView setting;
    private TextView btnLogout;
    private ProfilePresenter profilePresenter;
    private AvatarView profileImageView;
    private ConstraintLayout gallery,addContent;
    AddContentDialog addContentDialog;

    private boolean twist = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile,container,false);
        // The application context goes into the context field, which the presenter, preferences,
        // toasts and intents here all use; getActivity() is non-null while the view is being
        // created.
        context = getActivity().getApplicationContext();
        // Views are found first because setProfile below and the profile response both write into
        // them; the presenter made in initData needs context, set just above.
        this.initView(view);
        this.initData(view);
        this.initEvent(view);
        setProfile();
        return view;
    }

    @Override
    protected void initView(View view) {
        tvName = view.findViewById(R.id.tv_name);
        tvEmail = view.findViewById(R.id.tv_email);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvAbout = view.findViewById(R.id.tv_about);
        tvLoginDate = view.findViewById(R.id.tv_login_date);
        setting = view.findViewById(R.id.setting);
        btnLogout = view.findViewById(R.id.btn_logout);
        profileImageView = view.findViewById(R.id.avatar_user);
        gallery = view.findViewById(R.id.gallery);
        addContent = view.findViewById(R.id.add_content);
    }

    @Override
    protected void initData(View view) {
        profilePresenter = new ProfilePresenter(context,this);
        // Sends a profile request on every view creation; meanwhile setProfile fills the text from
        // the cache.
        getProfile();
    }

    @Override
    protected void initEvent(View view) {
        setting.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        gallery.setOnClickListener(this);
        addContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id. add_content only shows a one-button alert with a
        // fixed message, which OK dismisses.
        switch (v.getId()) {
            case R.id.setting:
                openChangeProfile();
                break;
            case R.id.btn_logout:
                logout();
                break;
            case R.id.gallery:
                startActivity(new Intent(context, GalleryActivity.class));
                break;
            case R.id.add_content:
                new AlertDialogBuilder(getContext(),
                        "Menu ini belum tersedia", "Ok", new AlertDialogBuilder.OnAlertDialog() {
                    @Override
                    public void onPositiveButton(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButton(DialogInterface dialog) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The first call only creates the dialog; showing it takes a second call.
     */
    private void initAddDialog() {
        if(addContentDialog == null) {
            addContentDialog = new AddContentDialog(getContext());
        } else {
            addContentDialog.show();
        }
    }

    public void openChangeProfile() {
        startActivity(new Intent(context, ChangeProfileActivity.class));
    }

    @Override
    public void onSuccessGetProfile(ResponseDetailUser user) {
        // Server values go to preferences first because setProfile reads the cache, not the
        // response, so the display and the cache stay the same.
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_id", user.getId());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_username", user.getUsername());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_name", user.getName());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_phone", user.getPhoneNumber());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_email", user.getEmail());
        setProfile();
    }

    @Override
    public void onAuthFailed(String message) {

    }

    @Override
    public void onErrorConnection() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    /**
     * Fills name, email and phone from preferences; the avatar gets "-" as its image address and
     * the stored name.
     */
    public void setProfile() {
        tvName.setText(GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_name"));
        tvEmail.setText(GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_email"));
        tvPhone.setText(GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_phone"));
        GlideLoader loader = new GlideLoader();
        loader.loadImage(profileImageView, "-", GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_name"));
    }

    @Override
    public void onSuccessLogout(ResponseLogout logout) {
        // Clears the token and each cached user field, then asks MainActivity to refresh. The
        // token key has no underscore before "access_token", unlike the user keys, and must match
        // exactly the key read in getProfile and logout.
        GGFWUtil.removeStringFromSP(context, "app.prineria.mcity.acehbarataccess_token");
        GGFWUtil.removeStringFromSP(context, "app.prineria.mcity.acehbarat_user_id");
        GGFWUtil.removeStringFromSP(context, "app.prineria.mcity.acehbarat_user_username");
        GGFWUtil.removeStringFromSP(context, "app.prineria.mcity.acehbarat_user_name");
        GGFWUtil.removeStringFromSP(context, "app.prineria.mcity.acehbarat_user_phone");
        GGFWUtil.removeStringFromSP(context, "app.prineria.mcity.acehbarat_user_email");
        ((MainActivity)getActivity()).profileInformation();
    }

    @Override
    public void onErrorLogout(String message) {
        // Shows the presenter's failure message; the cached user data stays in place.
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    public void getProfile() {
        Map<String,String> params = new HashMap<>();
        // The token comes from preferences, so the profile call depends on it having been stored
        // earlier.
        params.put("token",GGFWUtil.getStringFromSP(context,"app.prineria.mcity.acehbarataccess_token"));
        profilePresenter.getProfile(params);
    }

    public void logout() {
        Map<String,String> params = new HashMap<>();
        // The user id comes from the cache that onSuccessGetProfile fills, so logout sends
        // whatever id was stored last.
        params.put("id",GGFWUtil.getStringFromSP(context,"app.prineria.mcity.acehbarat_user_id"));
        params.put("token",GGFWUtil.getStringFromSP(context,"app.prineria.mcity.acehbarataccess_token"));
        profilePresenter.logout(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        setProfile();
    }
}

/*
 * Shows the signed-in user's profile form and a change-password dialog, and sends either change to
 * the server through ChangeProfilePresenter. Stored strings fill the form when the screen opens.
 * Save checks the name, phone and address fields, then posts them with the stored id and token.
 * The dialog collects the old, new and confirmed passwords and posts them the same way. The
 * presenter calls back into this activity to show or hide the progress dialog and to toast the
 * server's message.
 */
package app.prineria.mcity.acehbarat.activity.changeprofile;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.base.BaseActivity;
import app.prineria.mcity.acehbarat.model.detail_user.ResponseDetailUser;
import app.prineria.mcity.acehbarat.model.updateprofile.ResponseUpdatePassword;
import app.prineria.mcity.acehbarat.model.updateprofile.ResponseUpdateProfile;
import app.prineria.mcity.acehbarat.util.Validate;

import com.prineria.ggfw.utils.GGFWUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for both buttons and as the View that the presenter reports results
 * to.
 */
public class ChangeProfileActivity extends BaseActivity implements View.OnClickListener, ChangeProfileView.View {

    public static String TAG = ChangeProfileActivity.class.getSimpleName();

    private Toolbar toolbar;
    private EditText etName, etEmail, etPhone, etAddress;
    private Button btnSave;
    private Button btnChangePassword;
    private ChangeProfilePresenter changeProfilePresenter;
    /**
     * Holds the password dialog that was opened last, so a successful password change can close
     * it. Each passwordDialog call replaces it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_profile_user);

        // Must be set before initData, which builds the presenter and reads stored strings with
        // this context.
        context = this;

        // Views are bound first because the toolbar, data and event steps all use the fields
        // assigned in initView.
        initView();
        initToolbar();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        etName            = findViewById(R.id.et_name);
        etEmail           = findViewById(R.id.et_email);
        etPhone           = findViewById(R.id.et_phone);
        etAddress         = findViewById(R.id.et_address);
        btnSave           = findViewById(R.id.btn_save);
        toolbar           = findViewById(R.id.toolbar);
        btnChangePassword = findViewById(R.id.btn_change_password);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener( view -> ChangeProfileActivity.this.finish());
    }

    @Override
    protected void initData() {
        // The presenter keeps this activity as its view, so its callbacks below run once its
        // requests finish.
        changeProfilePresenter = new ChangeProfilePresenter(context, this);

        // The stored values are put into a ResponseDetailUser and then read back out of it into
        // the form fields.
        ResponseDetailUser responseDetailUser = new ResponseDetailUser();
        responseDetailUser.setUsername(GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_username"));
        responseDetailUser.setName(GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_name"));
        responseDetailUser.setEmail(GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_email"));
        responseDetailUser.setPhoneNumber(GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_phone"));

        etName.setText(responseDetailUser.getName());
        etEmail.setText(responseDetailUser.getEmail());
        etPhone.setText(responseDetailUser.getPhoneNumber());
    }

    @Override
    protected void initEvent() {
        btnSave.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, because initEvent sets this one listener on both
        // buttons.
        switch (v.getId()) {
            case R.id.btn_save:
                // The profile is posted only when validateProfile returns true. Otherwise nothing
                // is sent.
                if (validateProfile()) {
                    saveProfile();
                }
                break;
            case R.id.btn_change_password:
                passwordDialog();
                break;
        }
    }

    @Override
    public void onSuccessUpdateProfile(ResponseUpdateProfile responseUpdateProfile) {
        Toast.makeText(context, responseUpdateProfile.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessChangePassword(ResponseUpdatePassword responseUpdatePassword) {
        Toast.makeText(context, responseUpdatePassword.getMsg(), Toast.LENGTH_SHORT).show();
        // The toast shows the server message in every case. The dialog closes only when the
        // response reports success, so the user can correct the entries and try again.
        if (responseUpdatePassword.isStatus()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailureUpdateProfile() {

    }

    @Override
    public void onFailureChangePassword() {

    }

    @Override
    public void onLoading() {
        // progressDialog comes from BaseActivity. The presenter calls this before each request and
        // calls onHideLoading when the request ends.
        progressDialog.show();
    }

    @Override
    public void onHideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onErrorConnection() {

    }

    @Override
    public void onAuthFailed(String message) {

    }

    public void passwordDialog() {
        // A new dialog is built on every tap and stored in the field, so onSuccessChangePassword
        // dismisses the one now on screen.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_change_password);

        ImageView close_dialog = dialog.findViewById(R.id.txtclose);
        TextView btnChange = dialog.findViewById(R.id.btn_change);
        EditText etOldPassword = dialog.findViewById(R.id.et_old_password);
        EditText etNewPassword = dialog.findViewById(R.id.et_new_password);
        EditText etConfPassword = dialog.findViewById(R.id.et_conf_password);

        btnChange.setOnClickListener(v -> {
            // The three texts are read when Change is tapped, not when the dialog opens, so they
            // hold what the user typed.
            String old_password = etOldPassword.getText().toString();
            String new_password = etNewPassword.getText().toString();
            String conf_password = etConfPassword.getText().toString();
            // The request goes out only when all four checks return false. Because && stops at the
            // first true result, the fields after it are not checked on that tap. cekPassword
            // receives the confirm field and both typed passwords.
            if (!Validate.cek(etOldPassword) && !Validate.cek(etNewPassword)
                    && !Validate.cek(etConfPassword) && !Validate.cekPassword(etConfPassword, new_password, conf_password)) {
                savePassword(old_password, new_password, conf_password);
            }
        });
        close_dialog.setOnClickListener(v -> dialog.dismiss());

        // Clears the window's default background so only the background drawn by the layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    public Boolean validateProfile() {
        // || stops at the first field for which Validate.cek returns true, so the fields after it
        // are not passed to cek. Any true result blocks the save.
        if (Validate.cek(etName) || Validate.cek(etPhone) || Validate.cek(etAddress)) {
            return false;
        }
        return true;
    }

    public void saveProfile() {
        // Builds the form body for the update request. The user id and token come from stored
        // strings, and the other values come from the fields.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_id"));
        maps.put("name", etName.getText().toString());
        maps.put("telepon", etPhone.getText().toString());
        maps.put("address", etAddress.getText().toString());
        maps.put("token", GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarataccess_token"));

        changeProfilePresenter.updateProfile(maps);
    }

    public void savePassword(String old_password, String new_password, String conf_password) {
        // Sends the stored id and token with all three typed passwords, including the
        // confirmation.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_id"));
        maps.put("token", GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarataccess_token"));
        maps.put("old_password", old_password);
        maps.put("new_password", new_password);
        maps.put("conf_password", conf_password);

        changeProfilePresenter.changePassword(maps);
    }
}

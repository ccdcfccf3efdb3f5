/*
 * Login screen: it checks both fields, hands the username and password to LoginPresenter, and on
 * success stores the token and the user's details in shared preferences before closing. The
 * presenter drives the progress dialog through onLoading and onHideLoading. It reports the outcome
 * through onSuccessLogin or onFailureLogin, and a connection failure reuses the failure path with
 * a fixed message. A link leads to registration instead.
 */
package app.prineria.mcity.acehbarat.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.register.RegisterActivity;
import app.prineria.mcity.acehbarat.base.BaseActivity;
import app.prineria.mcity.acehbarat.model.detail_user.ResponseDetailUser;
import app.prineria.mcity.acehbarat.model.user.Register;
import app.prineria.mcity.acehbarat.util.Validate;

import com.prineria.ggfw.utils.AlertDialogBuilder;
import com.prineria.ggfw.utils.GGFWUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Login with username or email and password. The token and the user's fields are stored under the
 * keys the profile screens read, then the screen closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView.View {

    private EditText etUsername, etPassword;
    private Button btnLogin;
    private TextView tvToRegister;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        // The back arrow closes the screen without logging in.
        toolbar.setNavigationOnClickListener(view -> finish());

        // initEvent comes last because it binds listeners to the views initView found. initData
        // uses the context that BaseActivity set in super.onCreate.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvToRegister = findViewById(R.id.tv_to_register);
    }

    @Override
    protected void initData() {
        loginPresenter = new LoginPresenter(context, this);
    }

    @Override
    protected void initEvent() {
        btnLogin.setOnClickListener(this);
        tvToRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The request goes out only when Validate.cek returns false for both fields;
                // otherwise the tap does nothing.
                if (!Validate.cek(etUsername) && !Validate.cek(etPassword)) {
                    Map<String, String> params = new HashMap<>();
                    // The username is trimmed, but the password is sent exactly as typed, so
                    // leading or trailing spaces in it are kept.
                    params.put("username", etUsername.getText().toString().trim());
                    params.put("password", etPassword.getText().toString());
                    loginPresenter.login(params);
                }
                break;
            case R.id.tv_to_register:
                // Registration starts with a new empty Register under "DataRegister", the same
                // extra that FragmentLoginRegister sends.
                startActivity(new Intent(context, RegisterActivity.class).putExtra("DataRegister", new Register()));
                break;
        }
    }

    @Override
    public void onSuccessLogin(String token, ResponseDetailUser user) {
        // This key joins the package name and "access_token", the key AddContentPresenter reads
        // its token from. AddContentPresenter also reads the user id key.
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat" + "access_token", token);
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_id", user.getId());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_username", user.getUsername());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_name", user.getName());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_phone", user.getPhoneNumber());
        GGFWUtil.setStringToSP(context, "app.prineria.mcity.acehbarat_user_email", user.getEmail());
        // The screen closes only on success; a failure leaves the form open for another try.
        finish();
    }

    @Override
    public void onFailureLogin(String message) {
        // The dialog's one button dismisses it, and the negative callback does nothing.
        new AlertDialogBuilder(context, message, "Ok", new AlertDialogBuilder.OnAlertDialog() {
            @Override
            public void onPositiveButton(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeButton(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onLoading() {
        progressDialog.show();
    }

    @Override
    public void onHideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onErrorConnection() {
        onFailureLogin("Tidak dapat terhubung ke server");
    }

    /**
     * Left empty; LoginPresenter never calls it.
     */
    @Override
    public void onAuthFailed(String message) {
    }
}

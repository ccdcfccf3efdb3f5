/*
 * Collects a new member's sign-up details and submits them. onCreate takes a Register from the
 * launching intent, fills the name and email fields from it, and wires the login link and the
 * register button. A register tap runs validateRegisterMember, and only if every field passes does
 * registerMember build the form map and hand it to RegisterPresenter. The presenter reports back
 * through onLoading, onSuccessRegister and onHideLoading, and a success reply shows a dialog whose
 * Ok button closes the screen.
 */
package app.prineria.mcity.acehbarat.activity.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.base.BaseActivity;
import app.prineria.mcity.acehbarat.model.register.ResponseRegister;
import app.prineria.mcity.acehbarat.model.user.Register;
import app.prineria.mcity.acehbarat.util.Validate;

import com.prineria.ggfw.utils.AlertDialogBuilder;
import com.prineria.ggfw.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterView.View {

    public static String TAG = RegisterActivity.class.getSimpleName();

    //component
    private Toolbar toolbar;
    private EditText etUsername, etName, etEmail, etPassword, etConfirmPassword, etAddress, etPhoneNumber;
    private TextView tvToLogin;
    private Button btnRegister;
    /**
     * onCreate replaces this with the intent's "DataRegister" extra; initData and registerMember
     * read the name, email, social ids and member type from that object.
     */
    private Register register = new Register();
    private RegisterPresenter registerPresenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Set before initData, because the presenter is built with this context and the dialog in
        // onSuccessRegister uses it too.
        context = this;

        register = (Register) getIntent().getSerializableExtra("DataRegister");

        // Order matters: initData writes into the email and name fields, so initView must bind
        // them first, and initEvent attaches listeners to views that initView found.
        initToolbar();
        initView();
        initData();
        initEvent();

    }


    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        etUsername = findViewById(R.id.et_username);
        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        etAddress = findViewById(R.id.et_address);
        etPhoneNumber = findViewById(R.id.et_phone_number);

        tvToLogin = findViewById(R.id.tv_to_login);
        btnRegister = findViewById(R.id.btn_register);
    }

    @Override
    protected void initData() {
        registerPresenter = new RegisterPresenter(context, this);
        etEmail.setText(register.getEmail());
        etName.setText(register.getName());
    }

    @Override
    protected void initEvent() {
        tvToLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_to_login:
                openLogin();
                break;

            case R.id.btn_register:

                // Nothing is sent when any check fails, and the form keeps what was typed.
                if (validateRegisterMember()) {
                    registerMember();

                }
                break;
        }
    }
    /**
     * Going back to login means closing this screen; no new activity is started.
     */
    public void openLogin() {
        finish();
    }

    /**
     * Checks the seven fields in form order and returns false at the first one Validate.cek flags.
     * Only when all of them pass does it hand both passwords to cekPassword, with the confirmation
     * field as the target.
     */
    public Boolean validateRegisterMember() {

        if (Validate.cek(etUsername))
            return false;

        if (Validate.cek(etName))
            return false;

        if (Validate.cek(etEmail))
            return false;

        if (Validate.cek(etPassword))
            return false;

        if (Validate.cek(etConfirmPassword))
            return false;

        if (Validate.cek(etAddress))
            return false;

        if (Validate.cek(etPhoneNumber))
            return false;

        if (Validate.cekPassword(etConfirmPassword,
                etPassword.getText().toString(),
                etConfirmPassword.getText().toString()))
            return false;

        return true;
    }

    /**
     * RegisterPresenter sends these keys as the POST parameters. The last five come from the
     * Register object or fixed values, not from the form.
     */
    public void registerMember() {
        Map<String, String> map = new HashMap<>();
        map.put("username", etUsername.getText().toString());
        map.put("name", etName.getText().toString());
        map.put("email", etEmail.getText().toString());
        map.put("password", etPassword.getText().toString());
        map.put("confirm_password", etConfirmPassword.getText().toString());
        map.put("address", etAddress.getText().toString());
        map.put("telp", etPhoneNumber.getText().toString());
        map.put("natonationality", "ID");
        map.put("fb_id", register.getFacebookId());
        map.put("gplus_id", register.getGplusId());
        map.put("member_type", register.getMemberType());
        map.put("email_validate", "1");

        // only the field names are logged, the values hold the password
        Log.DEBUG("cocote : " + map.keySet().toString());
        registerPresenter.register(map);
    }

    @Override
    public void onSuccessRegister(ResponseRegister response) {
        Log.DEBUG("cocote : " + response.getMsg());
        // isStatus() picks one of two fixed messages. Either way, the dialog's Ok button finishes
        // this activity.
        String message = response.isStatus() ? "Silahkan login dengan akun anda" : "Akun telah terpakai";

        new AlertDialogBuilder(context,
                message,
                "Ok",
                new AlertDialogBuilder.OnAlertDialog() {
                    @Override
                    public void onPositiveButton(DialogInterface alertDialog) {
                        finish();
                    }

                    @Override
                    public void onNegativeButton(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public void onFailureRegister() {

    }

    @Override
    public void onAuthFailed(String message) {

    }

    /**
     * progressDialog comes from BaseActivity. RegisterPresenter shows it before the request and
     * dismisses it after either outcome.
     */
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

    }
}

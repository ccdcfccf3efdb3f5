/*
 * Fragment with two buttons: one opens LoginActivity, and the other opens RegisterActivity with a
 * new empty Register under "DataRegister". onCreateView inflates the layout, sets the context and
 * runs the three set-up steps before returning the view.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.activity.register.RegisterActivity;
import app.prineria.mcity.acehbarat.base.BaseFragment;
import app.prineria.mcity.acehbarat.model.user.Register;

/**
 * The profile tab while nobody is logged in: the way to login and to register.
 */
public class FragmentLoginRegister extends BaseFragment implements View.OnClickListener {

    private Button btnLogin, btnRegister;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_register, container, false);
        // The context must be set before the set-up steps, because the click handler builds its
        // intents from it.
        context = getActivity();
        initView(view);
        initData(view);
        initEvent(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        btnLogin = view.findViewById(R.id.btn_login);
        btnRegister = view.findViewById(R.id.btn_register);
    }

    /**
     * Nothing to load, because the buttons need no data.
     */
    @Override
    protected void initData(View view) {
    }

    @Override
    protected void initEvent(View view) {
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons and tells them apart by view id.
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(context, RegisterActivity.class).putExtra("DataRegister", new Register()));
                break;
        }
    }
}

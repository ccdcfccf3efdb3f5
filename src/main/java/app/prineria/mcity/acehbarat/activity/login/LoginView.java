/*
 * Pairs LoginActivity with LoginPresenter, and the view also takes the loading and error callbacks
 * of BaseView. The nested interfaces are package-private, so only this package can use them.
 */
package app.prineria.mcity.acehbarat.activity.login;

import app.prineria.mcity.acehbarat.base.BaseView;
import app.prineria.mcity.acehbarat.model.detail_user.ResponseDetailUser;

import java.util.Map;

/**
 * Contract between LoginActivity and LoginPresenter.
 */
public class LoginView {
    interface Presenter {
        void login(Map<String, String> params);
    }

    interface View extends BaseView {
        void onSuccessLogin(String token, ResponseDetailUser user);

        void onFailureLogin(String message);
    }
}

/*
 * Posts the login form and turns the reply into one of the view's outcomes. It shows loading
 * before the request and hides it before reporting, on both success and failure. A reply counts as
 * a login only when "status" is true and a "user" object is present. In that case the token and
 * the parsed user go to the view; otherwise the reply's "msg" does.
 */
package app.prineria.mcity.acehbarat.activity.login;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.detail_user.ResponseDetailUser;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the login form; a refused login brings the server's message back to the view.
 */
public class LoginPresenter extends BasePresenter implements LoginView.Presenter {

    private final LoginView.View view;

    public LoginPresenter(Context context, LoginView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void login(Map<String, String> params) {
        view.onLoading();
        GGFWRest.POST_WITH_PARAM(Api.POST_LOGIN(), new RequestInterface.OnPostRequest() {
            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                view.onHideLoading();
                JSONObject user = response.optJSONObject("user");
                // optBoolean gives false and optJSONObject gives null when the key is missing, so
                // a reply without them takes the failure branch.
                if (response.optBoolean("status") && user != null) {
                    view.onSuccessLogin(response.optString("token"), getGson().fromJson(user.toString(), ResponseDetailUser.class));
                } else {
                    view.onFailureLogin(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoading();
                // The failure text is dropped, and the view shows its own connection message.
                view.onErrorConnection();
            }

            @Override
            public Map<String, String> requestParam() {
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
}

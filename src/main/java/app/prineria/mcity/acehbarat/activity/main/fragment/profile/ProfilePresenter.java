/*
 * Sends profile and logout requests as POST with the caller's params and returns the parsed
 * results to the view. Each method calls onLoading first. On success it maps the whole JSON body
 * with a new Gson into its response class, calls the view's success callback, then onHideLoading.
 * On failure getProfile only hides loading, while logout first passes the message to
 * onErrorLogout. Both send an empty header map.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.profile;

import android.content.Context;

import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.detail_user.ResponseDetailUser;
import app.prineria.mcity.acehbarat.model.logout.ResponseLogout;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.prineria.ggfw.utils.Log;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfilePresenter implements ProfileView.Presenter {
    private Context context;
    private ProfileView.View view;

    public ProfilePresenter(Context context, ProfileView.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getProfile(Map<String, String> params) {
        String url = Api.GET_DETAIL_USER();
        // Paired with the onHideLoading calls on both paths below.
        view.onLoading();
        GGFWRest.POST_WITH_PARAM(url, new RequestInterface.OnPostRequest() {
            @Override
            public void onSuccess(JSONObject response) {
                ResponseDetailUser result = new Gson().fromJson(response.toString(), ResponseDetailUser.class);
                Log.DEBUG("cocote : "+response.toString());
                view.onSuccessGetProfile(result);
                view.onHideLoading();
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoading();
            }

            @Override
            public Map<String, String> requestParam() {
                // Returns the caller's map unchanged, holding the token set in
                // FragmentProfile.getProfile.
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onPreExecuted() {

            }
        });
    }

    @Override
    public void logout(Map<String, String> params) {
        String url = Api.POST_LOGOUT();
        view.onLoading();
        GGFWRest.POST_WITH_PARAM(url, new RequestInterface.OnPostRequest() {
            @Override
            public void onSuccess(JSONObject response) {
                // Success is judged by the request succeeding; the parsed result is passed on, but
                // the fragment does not read its fields.
                ResponseLogout result = new Gson().fromJson(response.toString(),ResponseLogout.class);
                view.onSuccessLogout(result);
                view.onHideLoading();
            }

            @Override
            public void onFailure(String message) {
                // The error message reaches the view before loading is hidden, and the fragment
                // shows it as a toast.
                view.onErrorLogout(message);
                view.onHideLoading();
            }

            @Override
            public Map<String, String> requestParam() {
                // Holds the id and token as built in FragmentProfile.logout.
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onPreExecuted() {

            }
        });
    }
}

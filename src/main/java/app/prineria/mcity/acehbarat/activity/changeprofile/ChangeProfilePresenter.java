/*
 * Turns the activity's form maps into POST requests that update the profile or the password, and
 * reports the parsed replies to the view. Each call shows loading before it starts the request. On
 * success, Gson parses the JSON reply into a response object, the view receives it, and then
 * loading is hidden. On failure, loading is hidden before the failure callback runs. The map the
 * activity built is returned as the request's parameters, with an empty header map.
 */
package app.prineria.mcity.acehbarat.activity.changeprofile;

import android.content.Context;

import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.updateprofile.ResponseUpdatePassword;
import app.prineria.mcity.acehbarat.model.updateprofile.ResponseUpdateProfile;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeProfilePresenter implements ChangeProfileView.Presenter {

    private Context context;
    private ChangeProfileView.View view;

    public ChangeProfilePresenter(Context context, ChangeProfileView.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void updateProfile(Map<String, String> maps) {
        // Loading is shown before the request starts, so it covers the whole round trip.
        String url = Api.POST_UPDATE_PROFILE();
        view.onLoading();
        GGFWRest.POST_WITH_PARAM(url, new RequestInterface.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson = new Gson();
                // Gson maps the reply's fields onto ResponseUpdateProfile by name. The view then
                // decides what to do with the message.
                ResponseUpdateProfile responseUpdateProfile = gson.fromJson(jsonObject.toString(), ResponseUpdateProfile.class);
                view.onSuccessUpdateProfile(responseUpdateProfile);
                view.onHideLoading();
            }

            @Override
            public void onFailure(String s) {
                // On failure, loading is hidden before the view callback. On success, it is hidden
                // after it.
                view.onHideLoading();
                view.onFailureUpdateProfile();
            }

            @Override
            public Map<String, String> requestParam() {
                // The caller's map is returned by reference, so the activity's id, token and field
                // values become the POST parameters.
                return maps;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // An empty map, not null, is returned when there are no extra headers.
                return new HashMap<>();
            }
        });
    }

    @Override
    public void changePassword(Map<String, String> maps) {
        // Follows the same flow as updateProfile, but uses the password endpoint and the password
        // callbacks.
        String url = Api.POST_UPDATE_PASSWORD();
        view.onLoading();
        GGFWRest.POST_WITH_PARAM(url, new RequestInterface.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson = new Gson();
                ResponseUpdatePassword responseUpdatePassword = gson.fromJson(jsonObject.toString(), ResponseUpdatePassword.class);
                view.onSuccessChangePassword(responseUpdatePassword);
                // This runs after onSuccessChangePassword, so that callback runs while loading is
                // still shown.
                view.onHideLoading();
            }

            @Override
            public void onFailure(String s) {
                view.onHideLoading();
                view.onFailureChangePassword();
            }

            @Override
            public Map<String, String> requestParam() {
                return maps;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
}

/*
 * Posts a sign-up form map to the register endpoint and reports the outcome to RegisterView.View.
 * register shows the loading state before the request starts. The request callbacks then either
 * parse the JSON reply with Gson and pass it to onSuccessRegister, or show the failure message as
 * a toast. Both paths end by hiding the loading state.
 */
package app.prineria.mcity.acehbarat.activity.register;

import android.content.Context;
import android.widget.Toast;

import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.register.ResponseRegister;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.prineria.ggfw.utils.Log;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterPresenter implements RegisterView.Presenter {

    private Context context;
    private RegisterView.View view;

    public RegisterPresenter(Context context, RegisterView.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void register(Map<String, String> params) {
        String url = Api.POST_REGISTER();
        // Each outcome callback below pairs this with an onHideLoading call.
        view.onLoading();

        GGFWRest.POST_WITH_PARAM(url, new RequestInterface.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject json) {
                // Gson maps the whole reply object onto ResponseRegister, so its status and
                // message come from the matching JSON fields.
                ResponseRegister responseRegister = new Gson().fromJson(json.toString(), ResponseRegister.class);
                Log.DEBUG("cocote : " + json.toString());
                view.onSuccessRegister(responseRegister);
                view.onHideLoading();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                view.onHideLoading();
            }

            // Passes the caller's map through unchanged as the POST parameters.
            @Override
            public Map<String, String> requestParam() {
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<String, String>();
            }
        });
    }
}

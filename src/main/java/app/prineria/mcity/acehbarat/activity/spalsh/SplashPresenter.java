/*
 * Fetches the content-menu endpoint and passes the menu's version code to the splash view.
 * checkMenu issues a GET, and on success reads result.version.version_code from the reply and
 * calls onCheckMenu with it.
 */
package app.prineria.mcity.acehbarat.activity.spalsh;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter extends BasePresenter implements SplashView.Presenter {

    SplashView.View view;

    public SplashPresenter(Context mContext, SplashView.View view) {
        super(mContext);
        this.view = view;
    }

    @Override
    public void checkMenu() {
        GGFWRest.GET(Api.GET_CONTENT_MENU(), new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // Expects a reply shaped like {"result":{"version":{"version_code":...}}}. If
                    // any level is missing, the JSONException is only printed and onCheckMenu
                    // isn't called, so the view's flag stays as it was.
                    JSONObject version = json.getJSONObject("result").getJSONObject("version");
                    view.onCheckMenu(version.getString("version_code"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request also skips onCheckMenu, with the same effect on the view's flag.
            @Override
            public void onFailure(String message) {

            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return null;
            }
        });
    }
}

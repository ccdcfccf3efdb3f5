/*
 * Requests nearby places over GET and returns them to the view as NearbyAllModel objects. Both
 * methods build a URL from the coordinates, and the second also from a menu id. Neither sends
 * headers or params, and both parse the "result" array with the Gson from BasePresenter. On
 * success the view gets onNearby and then onHideLoading. A JSON error only hides loading, while a
 * request failure hides loading and calls onErrorConnection. Neither method calls onLoading.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.nearby;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPresenter extends BasePresenter implements NearbyView.Presenter {

    /**
     * Callback target; every response path below ends with at least onHideLoading.
     */
    NearbyView.View view;
    public NearbyPresenter(Context context, NearbyView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void setNearby(Double latitude,Double longitude) {
        String url = Api.GET_ALL_NEARBY(latitude, longitude);
        GGFWRest.GET(url, new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public Map<String, String> requestHeaders() {
                return null;
            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // getJSONArray throws JSONException when "result" is absent or not an array;
                    // onNearby is then skipped, so the view keeps the list it already shows.
                    JSONArray result = response.getJSONArray("result");
                    ArrayList<NearbyAllModel> nearbyAllModels = new ArrayList<>();
                    for(int i = 0; i < result.length(); i++) {
                        // Each element is turned back into JSON text and mapped by Gson. An empty
                        // array yields an empty list, which the fragment shows as no data.
                        nearbyAllModels.add(getGson().fromJson(result.get(i).toString(),NearbyAllModel.class));
                    }
                    view.onNearby(nearbyAllModels);
                    view.onHideLoading();
                } catch (JSONException e) {
                    view.onHideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // Loading is hidden before the error callback, so the spinner stops even though
                // FragmentNearby does nothing on onErrorConnection.
                view.onHideLoading();
                view.onErrorConnection();
            }
        });
    }

    @Override
    public void setNearbyByMenu(Double latitude, Double longitude, int idMenu) {
        // Same request as setNearby with idMenu added to the URL; the response handling below is
        // identical.
        String url = Api.GET_ALL_NEARBY_BY_MENU(latitude,longitude, idMenu);
        GGFWRest.GET(url, new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public Map<String, String> requestHeaders() {
                return null;
            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray result = response.getJSONArray("result");
                    ArrayList<NearbyAllModel> nearbyAllModels = new ArrayList<>();
                    for(int i = 0; i < result.length(); i++) {
                        nearbyAllModels.add(getGson().fromJson(result.get(i).toString(),NearbyAllModel.class));
                    }
                    view.onNearby(nearbyAllModels);
                    view.onHideLoading();
                } catch (JSONException e) {
                    view.onHideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoading();
                view.onErrorConnection();
            }
        });
    }
}

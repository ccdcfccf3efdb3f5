/*
 * Loads the home screen's data over HTTP GET and hands the parsed results to a HomeView.View, and
 * saves menu layouts as JSON strings. Each set method builds an address from Api, calls
 * GGFWRest.GET with an anonymous callback, and parses the reply in onSuccess. The parsed result
 * goes to the view's matching on method, followed by onHideLoading. Of the four request methods,
 * only setFeature shows loading before the request starts. All of them share the view field and
 * the Gson instance and context that come from BasePresenter.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.home;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.DefaultMenu;
import app.prineria.mcity.acehbarat.model.FeatureModel;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;
import app.prineria.mcity.acehbarat.model.WeatherModel;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.prineria.ggfw.utils.GGFWUtil;
import com.prineria.ggfw.utils.Log;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter implements HomeView.Presenter {
    /**
     * Set once in the constructor; every callback below reports to this same view, so results
     * arrive whenever each request finishes, in no fixed order.
     */
    HomeView.View view;

    public HomePresenter(Context context, HomeView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void setFeature() {
        // Shows loading in onPreExecuted; success, parse failure and request failure all end with
        // onHideLoading.
        GGFWRest.GET(Api.GET_FEATURE(), new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {
                view.onLoading();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Throws JSONException if "result" is missing or is not an array, which skips
                    // onFeature entirely; an empty array still delivers an empty list.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    ArrayList<FeatureModel> modelList = new ArrayList<>();
                    for (int i=0; i<jsonArray.length(); i++) {
                        // Each element is turned back into a string and parsed by Gson, so
                        // FeatureModel's fields are filled by Gson's matching rules, not by fixed
                        // keys.
                        modelList.add(getGson().fromJson(jsonArray.get(i).toString(), FeatureModel.class));
                    }
                    view.onFeature(modelList);
                    view.onHideLoading();
                }catch (JSONException e) {
                    view.onHideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoading();
            }

            @Override
            public Map<String, String> requestHeaders() {
                return null;
            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }
        });
    }

    @Override
    public void setNearby(Double lat, Double lng) {
        // The request address depends only on the two coordinates, which Api.GET_ALL_NEARBY builds
        // into the URL.
        String nearAll = Api.GET_ALL_NEARBY(lat, lng);
        Log.DEBUG("cocote " + nearAll);
        GGFWRest.GET(nearAll, new RequestInterface.OnGetRequest() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    ArrayList<NearbyAllModel> modelList = new ArrayList<>();
                    for (int i=0; i<jsonArray.length(); i++) {
                        // Same pattern as the feature list: one NearbyAllModel per element of
                        // "result", kept in response order.
                        modelList.add(getGson().fromJson(jsonArray.get(i).toString(), NearbyAllModel.class));
                    }
                    view.onNearby(modelList);
                    view.onHideLoading();
                } catch (JSONException e) {
                    view.onHideLoading();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String message) {

            }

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
        });
    }

    @Override
    public void setMenu() {
        GGFWRest.GET(Api.GET_CONTENT_MENU(), new RequestInterface.OnGetRequest() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    ArrayList<DefaultMenu> mainList = new ArrayList<>();
                    ArrayList<DefaultMenu> othList = new ArrayList<>();
                    // The menu reply nests its data: "result" is an object holding two arrays,
                    // "default" and "more", and both must be present, or the catch runs and the
                    // view gets no menu.
                    JSONObject result = jsonObject.getJSONObject("result");

                    JSONArray dfMenu = result.getJSONArray("default");
                    JSONArray etcMenu = result.getJSONArray("more");

                    for (int i=0; i<dfMenu.length(); i++) {
                        DefaultMenu model = new DefaultMenu();
                        JSONObject item = dfMenu.getJSONObject(i);

                        // getString throws if any of the four keys is missing from one item, which
                        // aborts the whole menu, not just that item.
                        model.setMenuId(item.getString("menu_id"));
                        model.setMenuType(item.getString("menu_type"));
                        model.setMenuName(item.getString("menu_name"));
                        // The icon URL is the base icon prefix with the item's relative path
                        // appended, so the path is expected without a leading host.
                        model.setMenuIconUrl(Api.GET_BASE_ICON() + item.getString("menu_icon_path"));

                        mainList.add(model);
                    }
                    // fixed entry that leads to the remaining menus
                    mainList.add(new DefaultMenu("0", "DEFAULT", "Lainnya", Api.GET_BASE_ICON() + "1e9f93457935fc4de613eacf90dc83ce.png"));

                    // The extra entry is added after the "default" items and before the "more"
                    // items, so it is always the last entry of the main list.
                    for (int j=0; j<etcMenu.length(); j++) {
                        DefaultMenu model = new DefaultMenu();
                        JSONObject item = etcMenu.getJSONObject(j);

                        model.setMenuId(item.getString("menu_id"));
                        model.setMenuType(item.getString("menu_type"));
                        model.setMenuName(item.getString("menu_name"));
                        model.setMenuIconUrl(Api.GET_BASE_ICON() + item.getString("menu_icon_path"));

                        othList.add(model);
                    }

                    // For example, 3 "default" items and 5 "more" items give a main list of 4
                    // entries and an other list of 5.
                    view.onMenu(mainList, othList);
                    view.onHideLoading();
                }catch (JSONException e) {
                    view.onHideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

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
        });
    }

    @Override
    public void setSave(ArrayList<DefaultMenu> modelMain, ArrayList<DefaultMenu> modelOth, ArrayList<DefaultMenu> oldMain, ArrayList<DefaultMenu> oldOth) {
        // Stores the current and old layouts of both lists as Gson JSON under four fixed keys;
        // whatever reads them back must use the same key strings. It makes no request and calls
        // nothing on the view.
        GGFWUtil.setStringToSP(getContext(), "main menu", getGson().toJson(modelMain));
        GGFWUtil.setStringToSP(getContext(), "menu other", getGson().toJson(modelOth));
        GGFWUtil.setStringToSP(getContext(), "main menu old", getGson().toJson(oldMain));
        GGFWUtil.setStringToSP(getContext(), "menu other old", getGson().toJson(oldOth));
    }

    @Override
    public void setWeather(Double lat, Double lng) {
        GGFWRest.GET(Api.GET_WEATHER(lat, lng)   , new RequestInterface.OnGetRequest() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    WeatherModel model = new WeatherModel();
                    // The weather reply has a different shape from the other replies: a top-level
                    // "weather" array, a "main" object and a "name" string.
                    JSONArray weatherArray = jsonObject.getJSONArray("weather");

                    // Only the first weather entry is used; an empty array throws here and falls
                    // into the catch.
                    JSONObject weatherObject = weatherArray.getJSONObject(0);
                    JSONObject tempObject = jsonObject.getJSONObject("main");

                    model.setName(jsonObject.getString("name"));
                    model.setMain(weatherObject.getString("main"));
                    model.setDesc(weatherObject.getString("description"));
                    model.setIcon(weatherObject.getString("icon"));
                    // The temperature is read as a double from "main"."temp", with no unit
                    // conversion here.
                    model.setTemp(tempObject.getDouble("temp"));

                    view.onWeather(model);
                    view.onHideLoading();
                }catch (JSONException e) {
                    view.onHideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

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
        });
    }
}

/*
 * Backs the add-content form: it fetches the category list and keeps only three chosen categories,
 * fetches the sub-categories of one category, and posts the filled-in form. Each call sends one
 * request through GGFWRest and answers the view only when the server replies. GET failures and
 * unparsable replies leave the view untouched, while a failed post still reports a message.
 * Posting reads the login token and user id from shared preferences under the same keys
 * LoginActivity writes, so it needs a prior login.
 */
package app.prineria.mcity.acehbarat.activity.addcontent;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.SubCatModel;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.prineria.ggfw.utils.GGFWUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the categories and sub-categories the form offers and posts the new content.
 */
public class AddContentPresenter extends BasePresenter implements AddContentView.Presenter {

    /**
     * The category ids in the order of the activity's spinner positions 0, 1 and 2.
     */
    private static final String[] CATEGORY_IDS = {"4", "1", "7"};

    /**
     * Receives every result; it is called from the request callbacks, not from the method that
     * started the request.
     */
    private final AddContentView.View view;

    public AddContentPresenter(Context context, AddContentView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void setCat() {
        GGFWRest.GET(Api.GET_CATEGORY(), new GetRequest() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray result = response.getJSONArray("result");
                    List<String> names = new ArrayList<>();
                    // The outer loop runs over CATEGORY_IDS so the names come out in spinner
                    // order, not server order; e.g. a result listing ids 1, 4, 7 yields the names
                    // for 4, 1, 7. An id the server lacks is skipped and the later names move up a
                    // position. An id listed twice in the result adds its name twice.
                    for (String id : CATEGORY_IDS) {
                        for (int i = 0; i < result.length(); i++) {
                            if (id.equals(result.getJSONObject(i).getString("id"))) {
                                names.add(result.getJSONObject(i).getString("name"));
                            }
                        }
                    }
                    view.onSetCat(names);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setSubCat(String id) {
        GGFWRest.GET(Api.GET_SUB_CATEGORY(id), new GetRequest() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray result = response.getJSONArray("result");
                    ArrayList<SubCatModel> list = new ArrayList<>();
                    for (int i = 0; i < result.length(); i++) {
                        // Each element is turned back into its JSON text and mapped onto
                        // SubCatModel by the shared Gson.
                        list.add(getGson().fromJson(result.get(i).toString(), SubCatModel.class));
                    }
                    view.onSetSubCat(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setPostContent(double lat, double lng, String image, String description, String name,
                               String address, String subCategoryId, String website, String phone) {
        Map<String, String> params = new HashMap<>();
        // The key joins the package name and "access_token", the same key LoginActivity stores the
        // token under.
        params.put("token", GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat" + "access_token"));
        params.put("user_id", GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarat_user_id"));
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("image", image);
        params.put("description", description);
        params.put("name", name);
        params.put("address", address);
        // A null sub-category is sent as an empty string; the other values go in exactly as given.
        params.put("sub_category_id", subCategoryId == null ? "" : subCategoryId);
        params.put("website", website);
        params.put("telp", phone);
        GGFWRest.POST_WITH_PARAM(Api.POST_CONTENT(), new RequestInterface.OnPostRequest() {
            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                // optString yields an empty string when the reply has no "msg", so the view can
                // receive an empty message.
                view.onPostContent(response.optString("msg"));
            }

            @Override
            public void onFailure(String message) {
                // Success and failure share one view callback, and the two cases differ only in
                // their text.
                view.onPostContent("Konten gagal dikirim (" + message + ")");
            }

            @Override
            public Map<String, String> requestParam() {
                // The map built above is captured here and handed to the request as its form
                // fields.
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * A plain GET: no parameters, no headers, failures leave the form as it is.
     */
    private abstract static class GetRequest implements RequestInterface.OnGetRequest {
        @Override
        public void onPreExecuted() {
        }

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
    }
}

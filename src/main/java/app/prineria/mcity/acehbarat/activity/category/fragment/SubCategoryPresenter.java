/*
 * Loads the destinations of one sub-category and reports either the list or an empty state to the
 * view. getItemDestination logs the id and sends a GET through GGFWRest to
 * Api.GET_ITEM_SUB_CATEGORY. On success it parses the "result" array into ItemSubCategoryModel
 * objects with BasePresenter's Gson and calls initList once. A missing or malformed "result"
 * array, or a failed request, ends in noData, so the view's loading panel is replaced on those
 * paths too.
 */
package app.prineria.mcity.acehbarat.activity.category.fragment;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.ItemSubCategoryModel;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.prineria.ggfw.utils.Log;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryPresenter extends BasePresenter implements SubCategoryView.Presenter {
    private SubCategoryView.View view;

    public SubCategoryPresenter(Context context, SubCategoryView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void getItemDestination(String sub_id) {

        Log.DEBUG("IdCategory:" + sub_id);

        GGFWRest.GET(Api.GET_ITEM_SUB_CATEGORY(sub_id), new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // getJSONArray throws JSONException if "result" is absent or not an array,
                    // which the catch turns into noData. An empty array still reaches initList,
                    // with an empty list.
                    JSONArray jsonArray = result.getJSONArray("result");
                    Log.DEBUG("result:" + result);

                    ArrayList<ItemSubCategoryModel> items = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into a string and parsed by Gson into an
                        // ItemSubCategoryModel.
                        items.add(getGson().fromJson(jsonArray.get(i).toString(), ItemSubCategoryModel.class));
                    }

                    view.initList(items);
                } catch (JSONException e) {
                    view.noData();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // The failure message is not passed on; the view only switches to its empty-state
                // panel.
                view.noData();
            }

            @Override
            public Map<String, String> requestHeaders() {
                // Returns null for both headers and parameters; the sub-category id travels in the
                // URL built above.
                return null;
            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }
        });
    }
}

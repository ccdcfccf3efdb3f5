/*
 * Fetches the sub-categories of one category and hands them to the view as a list. getSubCategory
 * sends a GET through GGFWRest to the URL built by Api.GET_SUB_CATEGORY. On success it reads the
 * "result" array and maps each element to a SubCategoryModel with the Gson instance from
 * BasePresenter. It then calls view.initTabList once with the whole list.
 */
package app.prineria.mcity.acehbarat.activity.category;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.SubCategoryModel;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryPresenter extends BasePresenter implements CategoryView.Presenter {

    /**
     * Set once in the constructor; the request callback reports to it.
     */
    CategoryView.View view;

    public CategoryPresenter(Context context, CategoryView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void getSubCategory(String category_id) {
        GGFWRest.GET(Api.GET_SUB_CATEGORY(category_id), new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // getJSONArray throws JSONException if "result" is absent or is not an array,
                    // and then initTabList is never called.
                    JSONArray jsonArray = result.getJSONArray("result");

                    ArrayList<SubCategoryModel> items = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into a string and parsed by Gson, so field
                        // mapping follows SubCategoryModel's Gson mapping.
                        items.add(getGson().fromJson(jsonArray.get(i).toString(), SubCategoryModel.class));
                    }

                    view.initTabList(items);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public Map<String, String> requestHeaders() {
                // Returns null for both headers and parameters; the category id travels in the URL
                // built above.
                return null;
            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }
        });

    }
}

/*
 * Fetches the comments for one id from the REST API and reports them to a DetailKomenView.View.
 * getComment sends a GET with no extra headers or parameters. It turns each element of the
 * response's "result" array into a Comment through the base presenter's Gson. It then calls
 * onShowComment for a non-empty list, or noComment otherwise.
 */
package app.prineria.mcity.acehbarat.activity.detailkomen;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.Comment;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailKomenPresenter extends BasePresenter implements DetailKomenView.Presenter {


    DetailKomenView.View view;

    public DetailKomenPresenter(Context context, DetailKomenView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void getComment(String id) {
        GGFWRest.GET(Api.GET_COMMENT(id), new RequestInterface.OnGetRequest() {
            @Override
            public Map<String, String> requestHeaders() {
                return null;
            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }

            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jobjResult) {
                try {
                    // A missing or non-array "result" throws JSONException, which is caught below;
                    // in that case the view gets neither callback.
                    JSONArray jsonArray = jobjResult.getJSONArray("result");
                    ArrayList<Comment> commentArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++){
                        commentArrayList.add(getGson().fromJson(jsonArray.get(i).toString(), Comment.class));
                    }
                    // An empty array, for example "result": [], ends here as noComment rather than
                    // as an empty list.
                    if (commentArrayList.size() > 0){
                        view.onShowComment(commentArrayList);
                    }else {
                        view.noComment();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed request is reported to the view the same way as an empty result.
                view.noComment();
            }
        });
    }

}

/*
 * Fetches a place's comments with a GET request and turns the reply's "result" array into Comment
 * objects for the view. A non-empty list goes to onShowComment. An empty list or a failed request
 * goes to noComment.
 */
package app.prineria.mcity.acehbarat.activity.detaildestination;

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

public class DetailDestinationPresenter extends BasePresenter implements DetailDestinationView.Presenter{

    DetailDestinationView.View mView;
    public DetailDestinationPresenter(Context context, DetailDestinationView.View view) {
        super(context);
        this.mView = view;
    }

    @Override
    public void getComment(String id) {
        // The request supplies no parameters or headers; both callbacks below return null.
        GGFWRest.GET(Api.GET_COMMENT(id), new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A reply without a "result" array throws JSONException, which is only logged.
                    // The view then gets neither callback and keeps its current state.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    ArrayList<Comment> comments = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++){
                        // Each element is turned back into a string and parsed with the Gson
                        // instance from BasePresenter.
                        Comment comment =  getGson().fromJson(jsonArray.get(i).toString(), Comment.class);
                        comments.add(comment);
                    }
                    // For example, a result of [] gives an empty list and so leads to noComment.
                    if (comments.size() > 0){
                        mView.onShowComment(comments);
                    }else {
                        mView.noComment();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                // A failed request is shown to the user the same way as a place with no comments.
                mView.noComment();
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

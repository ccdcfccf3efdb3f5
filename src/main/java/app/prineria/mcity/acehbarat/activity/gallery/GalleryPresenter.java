/*
 * Fetches the gallery lists through one shared load method. Each public call gives it an address,
 * the Gson target type and a callback that forwards the parsed list to the matching view method.
 * Replies are parsed from their "result" array; failures, and replies without that array, send
 * nothing to the view.
 */
package app.prineria.mcity.acehbarat.activity.gallery;

import android.content.Context;

import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.CommentGallery;
import app.prineria.mcity.acehbarat.model.GalleryModel;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

/**
 * Loads the gallery's popular and complete photo lists and a photo's comments.
 */
public class GalleryPresenter extends BasePresenter implements GalleryView.Presenter {

    private final GalleryView.View view;

    public GalleryPresenter(Context context, GalleryView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void getPopular() {
        // The anonymous TypeToken subclass keeps the element type at runtime, which a plain
        // ArrayList class would lose to erasure. The cast in the lambda relies on this type.
        load(Api.GET_GALLERY_POPULAR(), new TypeToken<ArrayList<GalleryModel>>() {}.getType(), list -> view.onPopular((ArrayList<GalleryModel>) list));
    }

    @Override
    public void getAll() {
        load(Api.GET_GALLERY_ALL(), new TypeToken<ArrayList<GalleryModel>>() {}.getType(), list -> view.onAll((ArrayList<GalleryModel>) list));
    }

    @Override
    public void getComment(String galleryId) {
        load(Api.GET_GALLERY_COMMENT(galleryId), new TypeToken<ArrayList<CommentGallery>>() {}.getType(), list -> view.onComment((ArrayList<CommentGallery>) list));
    }

    /**
     * Lets load hand back a list of any element type; each caller casts it to the type it asked
     * for.
     */
    private interface OnList {
        void onList(ArrayList<?> list);
    }

    private void load(String url, Type type, OnList onList) {
        GGFWRest.GET(url, new RequestInterface.OnGetRequest() {
            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The array is turned back into JSON text so that Gson can map it to the given
                    // type.
                    onList.onList(getGson().fromJson(response.getJSONArray("result").toString(), type));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        });
    }
}

/*
 * Lists the calls each way between the add-content screen and its presenter: the presenter's set
 * methods start requests, and the view's on methods receive their results.
 */
package app.prineria.mcity.acehbarat.activity.addcontent;

import app.prineria.mcity.acehbarat.model.SubCatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between AddContentActivity and its presenter.
 */
public interface AddContentView {
    interface View {
        void onSetCat(List<String> list);

        void onSetSubCat(ArrayList<SubCatModel> subCatModelArrayList);

        void onPostContent(String message);
    }

    interface Presenter {
        void setCat();

        void setSubCat(String id);

        /**
         * subCategoryId may be null; the presenter then sends an empty value.
         */
        void setPostContent(double lat, double lng, String image, String description, String name,
                            String address, String subCategoryId, String website, String phone);
    }
}

/*
 * Contract between the category screen and its presenter: the presenter is asked for a category's
 * sub-categories and answers through initTabList.
 */
package app.prineria.mcity.acehbarat.activity.category;

import app.prineria.mcity.acehbarat.model.SubCategoryModel;

import java.util.ArrayList;

public interface CategoryView {
    interface Presenter {
        void getSubCategory(String category_id);
    }

    interface View {
        void initTabList(ArrayList<SubCategoryModel> items);
    }
}

/*
 * Contract between a sub-category page and its presenter: the presenter is asked for a
 * sub-category's destinations and answers with initList for a parsed list or noData when loading
 * fails.
 */
package app.prineria.mcity.acehbarat.activity.category.fragment;

import app.prineria.mcity.acehbarat.model.ItemSubCategoryModel;

import java.util.ArrayList;

public interface SubCategoryView {
    interface Presenter {
        void getItemDestination(String sub_id);
    }

    interface View {
        void initList(ArrayList<ItemSubCategoryModel> items);

        void noData();
    }
}

/*
 * Provides one tab page listing the destinations of a single sub-category. onCreateView takes the
 * sub-category from the fragment arguments, shows the loading panel and asks a
 * SubCategoryPresenter for its items. The presenter answers with either initList or noData.
 * initList fills a two-column grid, makes each tap open DetailDestinationActivity with the tapped
 * item's fields, and hides the loading panel. The toggle button switches the same adapter between
 * the grid and a single-column list, keeping isListView and the button icon in step.
 */
package app.prineria.mcity.acehbarat.activity.category.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationActivity;
import app.prineria.mcity.acehbarat.adapter.AdapterListItem;
import app.prineria.mcity.acehbarat.model.ItemSubCategoryModel;
import app.prineria.mcity.acehbarat.model.SubCategoryModel;
import app.prineria.mcity.acehbarat.util.ItemClick;

import java.util.ArrayList;

public class SubCategoryFragment extends Fragment implements SubCategoryView.View {
    private ImageButton btnList;
    private RecyclerView mRvList;
    /**
     * Given by the constructor, but onCreateView always reloads it from the arguments so a
     * restored page has it too.
     */
    private SubCategoryModel mSubCategoryModel;
    private SubCategoryPresenter mPresenter;
    private RelativeLayout mRlNoData, mRlLoading;
    private AdapterListItem mAdapter;
    /**
     * The list last passed to initList; taps look items up here by position, so it must match the
     * adapter's data.
     */
    private ArrayList<ItemSubCategoryModel> items;

    /**
     * Used by the fragment manager when it restores the page; the sub-category comes back from
     * the arguments.
     */
    public SubCategoryFragment() {
    }

    /**
     * Saving the model in the arguments lets the fragment manager rebuild the page later through
     * the no-argument constructor.
     */
    public SubCategoryFragment(SubCategoryModel sub_category_model) {
        mSubCategoryModel = sub_category_model;
        Bundle arguments = new Bundle();
        arguments.putSerializable("sub_category", sub_category_model);
        setArguments(arguments);
    }

    /**
     * false means the two-column grid, true means the one-column list.
     */
    private boolean isListView = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        // requireArguments throws IllegalStateException when no arguments were set, so a page
        // built with the no-argument constructor needs restored arguments.
        mSubCategoryModel = (SubCategoryModel) requireArguments().getSerializable("sub_category");
        btnList = root.findViewById(R.id.btn_list_view);
        mRlNoData = root.findViewById(R.id.rl_no_data);
        mRlLoading = root.findViewById(R.id.rl_loading);

        mRvList = root.findViewById(R.id.list_item);

        initPresenter();
        initButton();

        return root;
    }

    private void initPresenter() {
        // The loading panel stays up and the empty panel stays hidden until the presenter calls
        // initList or noData.
        mRlLoading.setVisibility(View.VISIBLE);
        mRlNoData.setVisibility(View.GONE);

        mPresenter = new SubCategoryPresenter(getActivity(), this);
        mPresenter.getItemDestination(mSubCategoryModel.getId());
    }

    @Override
    public void initList(ArrayList<ItemSubCategoryModel> items) {
        this.items = items;
        // Every load starts in grid mode, whatever the previous toggle state; the button icon is
        // reset below to match.
        isListView = false;
        mAdapter = new AdapterListItem(getContext(), this.items);
        mAdapter.isListView(isListView);
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvList.setAdapter(mAdapter);

        // Reads this.items when the tap happens, so position indexes the list from the latest
        // load.
        mRvList.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {

            Intent intent = new Intent(getActivity(), DetailDestinationActivity.class);
            // Every detail is sent as a string inside one nested bundle under the "bundle" extra;
            // dest_category carries the sub-category's name, not a field of the item.
            Bundle bundle = new Bundle();

            ItemSubCategoryModel _items = this.items.get(position);
            bundle.putString("dest_id", _items.getId());
            bundle.putString("dest_name", _items.getName());
            bundle.putString("dest_category", mSubCategoryModel.getName());
            bundle.putString("dest_image", _items.getImages());
            bundle.putString("dest_description", _items.getDescription());
            bundle.putString("dest_website", _items.getWebsite());
            bundle.putString("dest_phone", _items.getTelp());
            bundle.putString("dest_address", _items.getAddress());
            bundle.putString("dest_rating", _items.getRating());
            bundle.putString("dest_latitude", _items.getLat());
            bundle.putString("dest_longitude", _items.getLng());

            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }));

        // Passing false shows the list icon, the mode that a tap on the button would switch to.
        BtnViewClickable(isListView);
        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        // Replaces the loading panel with the empty-state panel.
        mRlNoData.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
    }

    private void initButton() {
        btnList.setOnClickListener(v -> {
            // the list is not loaded yet (or failed to load)
            if (mAdapter == null) return;
            // Changing the span count on the existing GridLayoutManager reuses the same
            // RecyclerView and adapter. The range-changed notice redraws every item, since the
            // item layout depends on the mode the adapter was just given.
            if (isListView) {
                isListView = false;
                if (mRvList.getLayoutManager() != null)
                    ((GridLayoutManager) mRvList.getLayoutManager()).setSpanCount(2);
                mAdapter.isListView(false);
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                BtnViewClickable(false);

            } else {
                isListView = true;
                if (mRvList.getLayoutManager() != null)
                    ((GridLayoutManager) mRvList.getLayoutManager()).setSpanCount(1);
                mAdapter.isListView(true);
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                BtnViewClickable(true);
            }
        });
    }

    private void BtnViewClickable(boolean clickable) {
        // The icon shows the other mode: true (list mode) shows the grid icon, false (grid mode)
        // shows the list icon.
        btnList.setImageDrawable(clickable ? getResources().getDrawable(R.drawable.ic_view_grid) : getResources().getDrawable(R.drawable.ic_view_list));
    }
}

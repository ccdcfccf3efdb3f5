/*
 * Shows one category as a row of swipeable tabs, one per sub-category. onCreate reads the category
 * id and name from the launching intent, puts the name in the toolbar and hands the id to a
 * CategoryPresenter. The presenter fetches the sub-categories and calls back into initTabList,
 * which builds the pager pages and tabs. Until that callback arrives, the pager has no adapter and
 * shows nothing.
 */
package app.prineria.mcity.acehbarat.activity.category;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.Toolbar;

import androidx.viewpager.widget.ViewPager;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.category.fragment.SubCategoryFragment;
import app.prineria.mcity.acehbarat.adapter.AdapterViewPager;
import app.prineria.mcity.acehbarat.extend.mCityActivity;
import app.prineria.mcity.acehbarat.model.SubCategoryModel;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CategoryActivity extends mCityActivity implements CategoryView.View {
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private AdapterViewPager mAdapter;
    private CategoryPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Both extras come from whoever started this screen; the name becomes the title and the id
        // drives the request.
        String mCategoryId = getIntent().getStringExtra("category_id");
        String mCategoryName = getIntent().getStringExtra("category_name");

        mToolbar = findViewById(R.id.toolbar);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        initToolbar(mCategoryName);
        initTab(mCategoryId);
    }

    private void initTab(String category_id) {
        // The presenter keeps this activity as its view and reports back through initTabList once
        // the list is parsed.
        mPresenter = new CategoryPresenter(getContext(), this);
        mPresenter.getSubCategory(category_id);
    }

    @Override
    public void initTabList(ArrayList<SubCategoryModel> items) {
        // Each call builds a new adapter, with one SubCategoryFragment page per sub-category, in
        // list order, titled with its name.
        mAdapter = new AdapterViewPager(getSupportFragmentManager());

        for (SubCategoryModel item : items) {
            mAdapter.addFragment(new SubCategoryFragment(item), item.getName());
        }

        mViewPager.setAdapter(mAdapter);
        // Binding after setAdapter lets the TabLayout build one tab per page of the adapter just
        // set.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initToolbar(String CategName) {
        // Uses the framework action bar, which matches the android.widget.Toolbar type;
        // getActionBar then returns the bar backed by this toolbar.
        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(CategName);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The navigation arrow behaves like the back button.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}

/*
 * Feeds a ViewPager a set of fragments with tab titles, kept in two parallel lists. addFragment
 * fills both lists in step, so index i of each list belongs to the same page.
 */
package app.prineria.mcity.acehbarat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class AdapterViewPager extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragList = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>();

    public AdapterViewPager(@NonNull FragmentManager fm) {
        // Only the page on screen is moved to resumed; other kept fragments stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Adding to both lists together keeps getItem and getPageTitle pointing at the same page for
     * every position.
     */
    public void addFragment(Fragment fragment, String title){
        mFragList.add(fragment);
        mTitleList.add(title);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragList.get(position);
    }

    @Override
    public int getCount() {
        return mFragList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

}

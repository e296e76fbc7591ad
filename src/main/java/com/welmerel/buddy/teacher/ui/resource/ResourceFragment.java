/*
 * Shows a tab strip built from the cached course theme's content list, with one child fragment per
 * tab stacked in ll_container. Each selection goes through onTabSelected, which restyles the tab
 * and then, in a single child transaction, hides the fragment at selectedPosition and shows or
 * lazily creates the one at the new position. tabFragments and selectedPosition are the shared
 * state that ties these steps together. initTabs must run after the views are bound, because it
 * fills mTabLayout and selects tab 0 before the listener is attached.
 */
package com.welmerel.buddy.teacher.ui.resource;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.init.InitContBean;
import com.welmerel.buddy.teacher.ui.BaseFragment;
import com.welmerel.buddy.teacher.utils.CourseThemeCache;
import com.welmerel.buddy.teacher.utils.cache.CacheStore;
import com.welmerel.commonlib.view.HeaderView;
import com.welmerel.commonlib.view.MyTabLayout;
import com.pwe.android.teach.R;

import java.util.List;

public class ResourceFragment extends BaseFragment implements TabLayout.OnTabSelectedListener{

    /**
     * Child tags are this prefix plus the tab index, e.g. "tagFragment2" for the third tab. The
     * restore lookup in initTabs only works because selectTab uses the same pattern.
     */
    private static final String fragmentTagPrefix = "tagFragment";
    @BindView(R.id.tabLayout)
    MyTabLayout mTabLayout;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    private Unbinder unbinder;
    /**
     * Index i in this list matches tab i and slot tabFragments[i].
     */
    List<InitContBean> contBeans;
    /**
     * One slot per tab, null until that tab is first shown or its fragment is found by tag after a
     * restore.
     */
    private Fragment[] tabFragments;
    /**
     * -1 means nothing is shown yet, so the first hideSelectedFragment call skips the hide.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource, container, false);
        unbinder = ButterKnife.bind(this, view);
        initNotchMargin();
        initTabs(savedInstanceState);
        return view;
    }

    private void initNotchMargin() {
        // Reads a cached top inset with default 0. Only a positive value pushes the header down by
        // that many pixels. The cast requires the header's parent to be a LinearLayout.
        int notchTop = (Integer) CacheStore.getInstance().get(getContext(), "key_notch_top", 0);
        if(notchTop > 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
            // All four margins are replaced, so any left, right or bottom margin from the layout
            // becomes 0.
            params.setMargins(0, notchTop, 0, 0);
            mHeaderView.setLayoutParams(params);
        }
    }

    private void initTabs(Bundle savedInstanceState){
        contBeans =  CourseThemeCache.getCourseTheme().getSourceData().getContList();
        tabFragments = new Fragment[contBeans.size()];
        for (int i=0; i< contBeans.size(); i++) {
            InitContBean contBean = contBeans.get(i);
            // The tab is appended, so reading it back with getTabAt(i) returns the one just added.
            mTabLayout.addTab(mTabLayout.newTab().setText(contBean.getTitle()));
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if(tab != null){
                // The custom view carries the title and underline that updateTabStyle toggles
                // later.
                tab.setCustomView(createTabView(i, contBean.getTitle()));
            }

            // After a restore, the child manager already holds the old fragments. Picking them up
            // by tag keeps selectTab from adding a second copy. Slots that are not found stay null
            // and are created on first selection. The one still shown is taken as selected, so the
            // first selection below hides it.
            if(savedInstanceState != null) {
                Fragment findFragment = getChildFragmentManager().findFragmentByTag(fragmentTagPrefix + i);
                tabFragments[i] = findFragment;
                if(findFragment != null && !findFragment.isHidden()) {
                    selectedPosition = i;
                }
            }
        }
        // The listener is attached only on the next line, so this direct call is what shows the
        // first fragment. After a restore, the fragment found visible is hidden here and tab 0 is
        // shown regardless of which tab was selected before.
        onTabSelected(mTabLayout.getTabAt(0));
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three view fields bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabStyle(tab, true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding must happen before selectTab, because selectTab overwrites selectedPosition with
        // the new index.
        hideSelectedFragment(transaction);
        selectTab(tab.getPosition(), transaction);
        // Lets the switch go through even after state has been saved, at the cost that this change
        // may be missing from the saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Only restyles the tab; the old fragment is hidden by the following onTabSelected call.
        updateTabStyle(tab, false);
    }

    /**
     * Reselecting keeps the current fragment as it is.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Creates the fragment only on the first visit. A content id equal to RESOURCE_THEME_RECOMMEND
     * gets ResourceListRecommendFragment; every other id gets ResourceListFragment. Later visits
     * just show the kept instance.
     */
    private void selectTab(int position, FragmentTransaction transaction) {
        selectedPosition = position;

        if(tabFragments[position] == null) {
            BaseFragment fragment;
            if(contBeans.get(position).getId() == AppType.RESOURCE_THEME_RECOMMEND){
                fragment = ResourceListRecommendFragment.newInstance(contBeans.get(position).getId());
            }else {
                fragment = ResourceListFragment.newInstance(contBeans.get(position).getId());
            }
            tabFragments[position] = fragment;
            // All tab fragments share ll_container; the others stay in it but hidden.
            transaction.add(R.id.ll_container, fragment, fragmentTagPrefix + position);
        } else {
            transaction.show(tabFragments[position]);
        }
    }

    private void hideSelectedFragment(FragmentTransaction transaction) {
        // Covers the initial -1 and any index past the array.
        if(selectedPosition < 0 || selectedPosition >= tabFragments.length){
            return;
        }
        Fragment selectedFragment = tabFragments[selectedPosition];
        if(selectedFragment != null) {
            transaction.hide(selectedFragment);
        }
    }

    private View createTabView(int index, String tabText){
        // With a null parent, the root layout params of item_tab are not applied; the tab supplies
        // its own.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
        TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
        ImageView ivLine = tabView.findViewById(R.id.iv_line);
        // Only the first tab starts underlined, matching tab 0 being selected at the end of
        // initTabs.
        if(index == 0){
            ivLine.setVisibility(View.VISIBLE);
        }else {
            ivLine.setVisibility(View.GONE);
        }
        tvTabTitle.setText(tabText);

        return tabView;
    }

    private void updateTabStyle(TabLayout.Tab tab, boolean isSelect){
        // Tabs without a custom view are left unstyled.
        if(tab.getCustomView() == null){
            return;
        }
        TextView tvTabText = tab.getCustomView().findViewById(R.id.tv_tab_title);
        ImageView ivLine = tab.getCustomView().findViewById(R.id.iv_line);
        if(isSelect){
            // Selected tabs are bold 20sp with the underline, and unselected ones are normal 16sp
            // without it. The text is reset from tab.getText(), which holds the title given at
            // addTab.
            tvTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTabText.setText(tab.getText());
            tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ivLine.setVisibility(View.VISIBLE);
        }else {
            tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTabText.setText(tab.getText());
            ivLine.setVisibility(View.GONE);
        }
    }

}

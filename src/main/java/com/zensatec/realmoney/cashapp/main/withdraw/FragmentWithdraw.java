/*
 * Withdraw screen with two tabbed pages, withdraw and history, held in a ViewPager that is backed
 * by a fixed list of inflated views. The segment tabs and the pager keep each other in step.
 * Picking a tab moves the pager. Moving the pager selects the matching tab, and landing on the
 * history page reloads the history. While the view exists, the fragment is registered on the
 * default EventBus, so a SwitchToWithdrawHistoryEvent jumps to the history page. The registration
 * in onCreateView is paired with the unregistration in onDestroyView.
 */
package com.zensatec.realmoney.cashapp.main.withdraw;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.free.base.BaseFragment;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.event.SwitchToWithdrawHistoryEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentWithdraw extends BaseFragment {
    private ViewPager viewPager;
    private SegmentTabLayout viewPagerTab;
    /**
     * Resolved through the application context when the field is initialised, before the fragment
     * is attached. The order matches viewList.
     */
    private String[] mTitles = {Utils.getApp().getString(R.string.withdraw), Utils.getApp().getString(R.string.history)};
    /**
     * The fragment owns this list and the adapter reads it by position.
     */
    private List<View> viewList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);

        // Index 0 is withdraw and index 1 is history. onPageSelected and onEvent depend on that
        // order. The parent is null because the adapter adds these views to the pager itself.
        // A recreated view starts the pages afresh.
        viewList.clear();
        viewList.add(LayoutInflater.from(getContext()).inflate(R.layout.view_pager_withdraw, null));
        viewList.add(LayoutInflater.from(getContext()).inflate(R.layout.view_pager_history, null));

        viewPager = view.findViewById(R.id.viewPager);
        viewPagerTab = view.findViewById(R.id.viewpager_tab);
        viewPagerTab.setTabData(mTitles);
        viewPager.setAdapter(new MyPagerAdapter());
        viewPagerTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Set before the page listener is added, so starting on page 0 does not call
        // onPageSelected.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPagerTab.setCurrentTab(position);
                // History reloads on every selection of page 1, whether it comes from a swipe, a
                // tab or an event. A failed cast or load is printed rather than thrown.
                if (position == 1) {
                    try {
                        WithdrawHistoryView historyView = (WithdrawHistoryView) viewList.get(1);
                        historyView.loadHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registered with the view, so events arrive only while viewPager belongs to a live view.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchToWithdrawHistoryEvent event) {
        // Moving to page 1 calls onPageSelected, which loads the history. If page 1 is already
        // showing, the pager sees no change and no reload happens.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Serves the prebuilt views by position. Each page view also acts as its own key object, which
     * is why isViewFromObject compares the two directly.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            // A view can have only one parent. destroyItem removes the view from the pager, which
            // lets it be added again later.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

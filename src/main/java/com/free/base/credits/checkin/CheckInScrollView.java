/*
 * Shows a row of seven check-in item views, created in every constructor, and binds a list of item
 * beans to them. setSignData records which child has status 2. The play, show and clear methods
 * then act only on that child, and do nothing while no child has been recorded.
 */
package com.free.base.credits.checkin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.free.base.credits.checkin.item.CheckInItemBean;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 签到记录展示
 */
public class CheckInScrollView extends LinearLayout {
    /**
     * Index of the last bound item whose check status is 2. If no item has that status it keeps
     * its previous value, which starts at -1, no current item.
     */
    private int currentSignIndex = -1;

    public CheckInScrollView(Context context) {
        super(context);
        addItems(context);
    }

    public CheckInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItems(context);
    }

    public CheckInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addItems(context);
    }

    private void addItems(Context context) {

        for (int i = 0; i < 7; i++) {
            CheckInItemView itemView = new CheckInItemView(context);
            // The width wraps and weight 1 splits the leftover width equally among the seven
            // children.
            itemView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));

            addView(itemView);
        }
    }

    /**
     * Same as playCurrentItemWithDelay with a delay of 0.
     */
    public void playCurrentItem() {
        int childCount = getChildCount();
        // Both checks are needed: -1 passes the size check but is not a child index.
        if (currentSignIndex < childCount) {
            if (currentSignIndex != -1) {
                CheckInItemView currentItem = (CheckInItemView) getChildAt(currentSignIndex);
                currentItem.setSuccessProgress(0);
            }
        }
    }

    public void playCurrentItemWithDelay(int delay) {
        int childCount = getChildCount();
        if (currentSignIndex < childCount) {
            if (currentSignIndex != -1) {
                CheckInItemView currentItem = (CheckInItemView) getChildAt(currentSignIndex);
                currentItem.setSuccessProgress(delay);
            }
        }
    }

    public void setSignData(List<CheckInItemBean> itemBeans) {
        int childCount = getChildCount();
        // Binds nothing unless there is exactly one bean per child, which is seven here, matching
        // what CheckInRewards builds. A null or differently sized list leaves the children and the
        // index unchanged.
        if (childCount != 0 && itemBeans != null && itemBeans.size() == childCount) {
            for (int i = 0; i < childCount; i++) {
                CheckInItemBean itemBean = itemBeans.get(i);
                CheckInItemView itemView = (CheckInItemView) getChildAt(i);
                itemView.bind(itemBean.getCredit(), itemBean.getDay(), itemBean.getCheckStatus());
                // With several status-2 beans the last one wins; e.g. statuses 1,1,2,2,3,3,3 give
                // index 3.
                if (itemBean.getCheckStatus() == 2) {
                    currentSignIndex = i;
                    Logger.d("currentSignIndex = " + currentSignIndex);
                }
            }
        }
    }

    public void showCurrentItem() {
        int childCount = getChildCount();
        if (currentSignIndex < childCount && currentSignIndex != -1) {
            CheckInItemView currentItem = (CheckInItemView) getChildAt(currentSignIndex);
            currentItem.resetSuccess();
        }
    }

    public void clearCurrentItem() {
        int childCount = getChildCount();
        if (currentSignIndex < childCount && currentSignIndex != -1) {
            CheckInItemView currentItem = (CheckInItemView) getChildAt(currentSignIndex);
            currentItem.hideSuccess();
        }
    }
}

/*
 * Base activity that adds four pager index constants, 0 to 3, and passes its layout resource id up
 * to BaseActivity.
 */
package com.zensatec.realmoney.cashapp.main.base;

import com.free.base.BaseActivity;

public abstract class CashBaseActivity extends BaseActivity {
    public static final int PAGER_INDEX_CREDITS = 0;
    public static final int PAGER_INDEX_INVITE = 1;
    public static final int PAGER_INDEX_WITHDRAW = 2;
    public static final int PAGER_INDEX_SETTINGS = 3;
    public CashBaseActivity(int layoutResourceId) {
        super(layoutResourceId);
    }

}

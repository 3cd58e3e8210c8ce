/*
 * Binds each withdrawal record to a row of item_history_layout: its id, its status, and its points
 * formatted as a credit amount.
 */
package com.zensatec.realmoney.cashapp.main.withdraw;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.bean.HistoryBean;

import java.math.BigDecimal;
import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public HistoryAdapter(List<HistoryBean> data) {
        super(R.layout.item_history_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        helper.setText(R.id.tvHistoryId, item.getPid());
        helper.setText(R.id.tvStatus, item.getStatus());
        // The points are wrapped in a BigDecimal for FormatUtils. The formatted text then fills
        // the credits string, which is resolved through the application context.
        String credits = FormatUtils.formatNumber(new BigDecimal(item.getPoints()));
        helper.setText(R.id.tvCash, Utils.getApp().getString(R.string.withdraw_history_credits, credits));
    }
}

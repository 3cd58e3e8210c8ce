/*
 * Binds each AddCreditsRecord to a row showing its position, type, formatted credit amount and
 * timestamp.
 */
package com.zensatec.realmoney.cashapp.main.credits;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.model.AddCreditsRecord;

import java.util.List;

public class CreditsRecordAdapter extends BaseQuickAdapter<AddCreditsRecord, BaseViewHolder> {
    public CreditsRecordAdapter(List<AddCreditsRecord> data) {
        super(R.layout.item_credits_record_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddCreditsRecord item) {
        try {
            // The shown index is one-based: adapter position 0 appears as 1.
            helper.setText(R.id.tvIndex, String.valueOf(helper.getAdapterPosition() + 1));
            helper.setText(R.id.tvType, item.getType());
            // Credits are formatted through the credit_amount string resource.
            helper.setText(R.id.tvCredits, Utils.getApp().getString(R.string.credit_amount, item.getCredits()));
            helper.setText(R.id.tvTime, TimeUtils.millis2String(item.getTimestamp()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

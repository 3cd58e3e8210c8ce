/*
 * Shows a cancelable dialog that lists invite point tiers with their country codes. The
 * constructor sets the content view and fills the message with the points from ApiService. It then
 * wires the close icon, the background and the invite image to onClick and builds the list from
 * the map stored in UserPrefs. onClick dismisses the dialog and reports cancel or confirm to
 * mListener when one is set. showDialog builds the dialog and shows it in one call.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.config.UserPrefs;
import com.free.base.bean.TopCountry;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.ApiService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopCountryDialog extends CommonBaseSafeDialog implements View.OnClickListener {
    private final RecyclerView recyclerView;

    public TopCountryDialog(Activity context) {
        super(context, R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.dialog_invite_top_country);
        TextView tvMessage = findViewById(R.id.tvTopCountryMsg);
        // This parse is outside the try below, so a value from getHighInvitePoints that is not a
        // decimal makes the constructor throw.
        String points = FormatUtils.formatNumber(new BigDecimal(ApiService.getHighInvitePoints()));
        tvMessage.setText(getContext().getString(R.string.invite_friends_top_country_msg, points));
        try {
            // If one of these views is missing, findViewById returns null and setOnClickListener
            // throws. The dialog then dismisses itself, but the constructor still goes on to set
            // up the list.
            findViewById(R.id.ivClose).setOnClickListener(this);
            findViewById(R.id.dialog_root_view).setOnClickListener(this);
            findViewById(R.id.ivInviteFriends).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            this.dismiss();
        }
        // recyclerView is final, so it has to be assigned in the constructor, and before
        // setupAdapter reads it.
        recyclerView = findViewById(R.id.recyclerView);
        setupAdapter();
    }

    private void setupAdapter() {
        List<TopCountry> list = new ArrayList<>();
        // A null map gives an empty list. Otherwise each key becomes one row, holding that key as
        // its points and the mapped country codes, in the map's key order.
        Map<String, List<String>> inviteCountryPoints = UserPrefs.getInviteCountryPoints();
        if (inviteCountryPoints != null) {
            Iterator<String> iterator = inviteCountryPoints.keySet().iterator();
            while (iterator.hasNext()) {
                String points = iterator.next();
                TopCountry country = new TopCountry();
                country.setPoints(points);
                country.setCountryCodeList(inviteCountryPoints.get(points));
                list.add(country);
            }
        }
        BaseQuickAdapter<TopCountry, BaseViewHolder> adapter = new BaseQuickAdapter<TopCountry, BaseViewHolder>(R.layout.item_top_country_layout, list) {
            @Override
            protected void convert(BaseViewHolder helper, TopCountry item) {
                bindCountryItem(helper, item);
            }

            protected void bindCountryItem(BaseViewHolder helper, TopCountry item) {
                // Each row's layout must contain an ItemTopCountryView, which draws the tier.
                ItemTopCountryView itemView = helper.getView(R.id.itemTopCountryView);
                itemView.setTopCountry(item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public static TopCountryDialog showDialog(Activity activity) {
        TopCountryDialog dialog = new TopCountryDialog(activity);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The close icon and the dialog root both count as cancel, and the invite image counts as
        // confirm. dismiss is called before the listener in both cases.
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.dialog_root_view:
                this.dismiss();
                if (null != mListener) mListener.onCancel();
                break;
            case R.id.ivInviteFriends:
                this.dismiss();
                if (null != mListener) mListener.onConfirm();
                break;
        }
    }
}

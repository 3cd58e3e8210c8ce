/*
 * Shows a dialog that lists invite point values by country, read from UserPrefs, with a close
 * control and an invite-friends button. The constructor binds click handlers and builds the list,
 * and showDialog constructs and shows the dialog in one call. Each handled click dismisses the
 * dialog and then reports to the listener inherited from CommonBaseSafeDialog: onCancel for close
 * or the root view, onConfirm for invite.
 */
package com.free.base.invite;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.TopCountry;
import com.free.base.config.UserPrefs;
import com.free.base.dialog.CommonBaseSafeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopCountryDialog extends CommonBaseSafeDialog implements View.OnClickListener {

    private final RecyclerView recyclerView;

    public TopCountryDialog(final Activity context) {
        super(context, R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.dialog_invite_top_country);
        // If any of the three controls is missing, the lookup throws. The dialog is then
        // dismissed, and construction continues with the list.
        try {
            findViewById(R.id.ivClose).setOnClickListener(this);
            findViewById(R.id.dialog_root_view).setOnClickListener(this);
            findViewById(R.id.ivInviteFriends).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }

        recyclerView = findViewById(R.id.recyclerView);
        setupAdapter();
    }

    private void setupAdapter() {
        List<TopCountry> countryList = new ArrayList<>();
        // Each map key is a points value that maps to its country codes, and each key becomes one
        // row. Rows follow the map's own key order, and a null map leaves the list empty.
        Map<String, List<String>> countryPoints = UserPrefs.getInviteCountryPoints();
        if (countryPoints != null) {
            for (String points : countryPoints.keySet()) {
                TopCountry country = new TopCountry();
                country.setPoints(points);
                country.setCountryCodeList(countryPoints.get(points));
                countryList.add(country);
            }
        }

        BaseQuickAdapter<TopCountry, BaseViewHolder> adapter = new BaseQuickAdapter<TopCountry, BaseViewHolder>(R.layout.item_top_country_layout, countryList) {
            @Override
            protected void convert(BaseViewHolder helper, TopCountry item) {
                bindCountry(helper, item);
            }

            private void bindCountry(BaseViewHolder helper, TopCountry item) {
                ItemTopCountryView countryView = helper.getView(R.id.itemTopCountryView);
                countryView.setTopCountry(item);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public static TopCountryDialog showDialog(Activity context) {
        TopCountryDialog dialog = new TopCountryDialog(context);
        dialog.show();
        return dialog;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose || id == R.id.dialog_root_view) {
            // Dismissal happens before the callback, so the listener runs while the dialog is
            // already closing.
            dismiss();
            if (mListener != null) mListener.onCancel();
        } else if (id == R.id.ivInviteFriends) {
            dismiss();
            if (mListener != null) mListener.onConfirm();
        }
    }
}

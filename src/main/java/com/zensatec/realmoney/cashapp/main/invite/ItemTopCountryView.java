/*
 * Shows one top-country group: a title with the group's formatted point amount and a three-column
 * grid of country names. The constructors only inflate the layout and find the views.
 * setTopCountry must be called to fill them, and each call installs a new layout manager and a new
 * adapter.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.bean.TopCountry;
import com.free.base.util.CountryNames;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;

import java.math.BigDecimal;

public class ItemTopCountryView extends FrameLayout {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private Context context;

    public ItemTopCountryView(Context context) {
        super(context);
        setupViews(context);
    }

    public ItemTopCountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ItemTopCountryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // The context is kept because setTopCountry needs it for strings and layout managers.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_item_top_country, this);

        tvTitle = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void setTopCountry(TopCountry bean) {
        // The title resource is a format string with HTML; the points go through BigDecimal and
        // FormatUtils before substitution, and Html.fromHtml renders the result.
        String title = String.format(context.getString(R.string.invite_top_country_title)
                , FormatUtils.formatNumber(new BigDecimal(bean.getPoints())));
        tvTitle.setText(Html.fromHtml(title));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is backed by the bean's country code list, with one cell per code.
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_top_sub_country_layout, bean.getCountryCodeList()) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindCountry(helper, item);
            }

            protected void bindCountry(BaseViewHolder helper, String item) {
                String cname = CountryNames.getCountryName(item);
                // Fall back to the raw country code when no name is known
                if (TextUtils.isEmpty(cname)) {
                    cname = item;
                }
                helper.setText(R.id.tvTitle, cname);
            }
        };
        recyclerView.setAdapter(quickAdapter);
    }
}

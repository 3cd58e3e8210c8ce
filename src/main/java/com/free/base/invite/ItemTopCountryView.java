/*
 * Shows one points tier of top countries: a heading with the formatted point value rendered as
 * HTML, and a three-column grid of country names. Every constructor runs setupViews, which
 * inflates the layout and finds both views. setTopCountry then fills them and must come after
 * construction.
 */
package com.free.base.invite;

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
import com.free.base.R;
import com.free.base.bean.TopCountry;
import com.free.base.util.CountryNames;
import com.free.base.util.FormatUtils;

import java.math.BigDecimal;

public class ItemTopCountryView extends FrameLayout {
    private TextView titleView;
    private RecyclerView countryList;
    /**
     * Kept from setupViews for string lookups and for the grid's layout manager.
     */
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
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_item_top_country, this);
        titleView = findViewById(R.id.tvTitle);
        countryList = findViewById(R.id.recyclerView);
    }

    public void setTopCountry(TopCountry topCountry) {
        // The points value goes through BigDecimal and FormatUtils before filling the format
        // placeholder, and the result is parsed as HTML, so the resource may carry markup.
        String title = String.format(context.getString(R.string.invite_top_country_title), FormatUtils.formatNumber(new BigDecimal(topCountry.getPoints())));
        titleView.setText(Html.fromHtml(title));

        // Each call installs a new layout manager and adapter, replacing whatever an earlier call
        // set.
        countryList.setLayoutManager(new GridLayoutManager(context, 3));
        countryList.setItemAnimator(new DefaultItemAnimator());

        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_top_sub_country_layout, topCountry.getCountryCodeList()) {
            @Override
            protected void convert(BaseViewHolder helper, String countryCode) {
                bindCountry(helper, countryCode);
            }

            protected void bindCountry(BaseViewHolder holder, String countryCode) {
                String name = CountryNames.getCountryName(countryCode);
                // When the lookup gives null or an empty name, the raw code is shown, so an
                // unknown code still fills its cell.
                if (TextUtils.isEmpty(name)) {
                    name = countryCode;
                }

                holder.setText(R.id.tvTitle, name);
            }
        };

        countryList.setAdapter(quickAdapter);


    }
}

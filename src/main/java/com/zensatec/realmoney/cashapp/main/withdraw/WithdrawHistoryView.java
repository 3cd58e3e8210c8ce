/*
 * Frame view that lists the user's withdrawal history. It inflates a list layout, binds a
 * HistoryAdapter to its own backing list, and fetches records from the server when loadHistory is
 * called. The adapter and the view share that list object. A good response replaces its contents
 * in place and notifies the adapter. An empty layout shows while the list holds nothing.
 */
package com.zensatec.realmoney.cashapp.main.withdraw;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.free.base.util.HexCodec;
import com.free.base.util.RequestUrlBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zensatec.realmoney.cashapp.AppConfig;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.AppConstants;
import com.zensatec.realmoney.cashapp.bean.HistoryBean;
import com.zensatec.realmoney.cashapp.bean.WithdrawResponse;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryView extends FrameLayout {
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list. loadHistory changes it in place instead of replacing it,
     * so the adapter always sees current data.
     */
    private List<HistoryBean> historyList = new ArrayList<>();
    private HistoryAdapter historyAdapter;

    public WithdrawHistoryView(Context context) {
        super(context);
        setupViews(context);
    }

    public WithdrawHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public WithdrawHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Every constructor calls this, so instances created in code and instances inflated from
     * layouts are wired the same way.
     */
    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.history_list_layout, this);
        recyclerView = findViewById(R.id.recyclerView);
        historyAdapter = new HistoryAdapter(historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter.bindToRecyclerView(recyclerView);
        // Called after binding, because the layout-id form of setEmptyView inflates into the bound
        // RecyclerView.
        historyAdapter.setEmptyView(R.layout.history_empty_layout);
    }

    public void loadHistory() {
        // The same useEncryption flag shapes the URL here and chooses the decoding below, so the
        // request and the response handling stay in one mode.
        String url = RequestUrlBuilder.buildUrlWithParams(AppConstants.ServerUrl.serverUrl, "m=payout", AppConfig.useEncryption);
        Logger.d("withdraw history url = " + url);

        OkGo.<String>get(url).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String result;
                if (AppConfig.useEncryption) {
                    result = HexCodec.decodeHex(response.body());
                } else {
                    result = response.body();
                }
                Logger.d("result = " + result);
                try {
                    WithdrawResponse withdrawResponse = JSON.parseObject(result, WithdrawResponse.class);
                    // Only a zero errcode with a non-null history replaces the rows. A non-zero
                    // code, a missing history or a parse exception leaves the rows shown before
                    // unchanged.
                    if (withdrawResponse.getErrcode() == 0 && withdrawResponse.getHistory() != null) {
                        historyList.clear();
                        historyList.addAll(withdrawResponse.getHistory());
                        // A full refresh is needed, because the list was cleared and refilled.
                        historyAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}

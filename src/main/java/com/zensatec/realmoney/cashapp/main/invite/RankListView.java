/*
 * Shows the invite ranking in one of three states: loading, error or loaded. Each state shows one
 * of a progress bar, an error text and a RecyclerView and hides the other two. rankList is the
 * adapter's backing list, so setupData refills it in place and then notifies the adapter. A header
 * row is attached only when the ranking has entries. Each row is drawn by RankView, which receives
 * the row's adapter position as its rank.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.bean.InviteRankResponse;
import com.zensatec.realmoney.cashapp.bean.RankBean;

import java.util.ArrayList;
import java.util.List;

public class RankListView extends FrameLayout {
    private TextView errorView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<RankBean, BaseViewHolder> adapter;
    private View headerView;

    /**
     * The adapter holds this list by reference, so it must be changed in place; assigning a new
     * list to this field would leave the adapter showing the old one.
     */
    private List<RankBean> rankList = new ArrayList<>();

    public RankListView(Context context) {
        super(context);
        setupViews(context);
    }

    public RankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public RankListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank_layout, rankList) {
            @Override
            protected void convert(BaseViewHolder helper, RankBean item) {
                bindRankItem(helper, item);
            }

            protected void bindRankItem(BaseViewHolder helper, RankBean item) {
                RankView itemView = helper.getView(R.id.rankView);
                // Adapter positions count header items, so once setupData has added the header the
                // first data row gets position 1, which RankView shows as the first-place badge.
                itemView.setRankBean(item, helper.getAdapterPosition());
            }
        };
        // View.inflate with a non-null root attaches the layout to that root and returns the root,
        // so headerView is the wrapping FrameLayout that holds the header layout.
        headerView = View.inflate(getContext(), R.layout.item_rank_header_layout, new FrameLayout(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setupViews(Context context) {
        // Passing this as the root adds rank_list_layout's views to this view. That must happen
        // before the findViewById calls and setupAdapter, which read those views.
        LayoutInflater.from(context).inflate(R.layout.rank_list_layout, this);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.tvLoadError);
        setupAdapter();
    }

    public void setLoadError() {
        errorView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public void setLoadSuccess() {
        recyclerView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void setLoading() {
        progressBar.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void setupData(InviteRankResponse data) {
        // The list is cleared and refilled from data.getRank(), which must not be null. The second
        // getRank call below expects the same list.
        rankList.clear();
        rankList.addAll(data.getRank());
        adapter.notifyDataSetChanged();
        if (data.getRank().size() > 0) {
            // After an earlier call the header already sits in the adapter's header container. It
            // is removed from that parent first because Android throws when a view that still has
            // a parent is added again.
            ViewParent viewParent = headerView.getParent();
            if (viewParent != null) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(headerView);
            }
            adapter.addHeaderView(headerView);
        } else {
            // An empty ranking drops the header, so no header is shown above an empty list.
            adapter.removeAllHeaderView();
        }
    }
}

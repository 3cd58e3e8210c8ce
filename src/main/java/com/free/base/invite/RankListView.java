/*
 * Shows the invite ranking as a list with loading, error and content states. The constructors
 * inflate the layout, then connect a RecyclerView to an adapter built on the rankList field.
 * setupData clears and refills that field and then calls notifyDataSetChanged, and each row is
 * bound by a RankView. setLoading, setLoadSuccess and setLoadError each make one of the three
 * child views visible and hide the other two.
 */
package com.free.base.invite;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.RankBean;
import com.free.base.bean.response.InviteRankResponse;

import java.util.ArrayList;
import java.util.List;

public class RankListView extends FrameLayout {

    private BaseQuickAdapter<RankBean, BaseViewHolder> rankAdapter;

    private List<RankBean> rankList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView errorView;
    private View headerView;

    public RankListView(Context context) {
        super(context);
        // setupViews must run before setupAdapter, because setupAdapter uses the recyclerView that
        // setupViews finds.
        setupViews(context);
        setupAdapter();
    }

    public RankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
        setupAdapter();
    }

    public RankListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
        setupAdapter();
    }

    private void setupAdapter() {
        rankAdapter = new BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank_layout, rankList) {
            @Override
            protected void convert(BaseViewHolder helper, RankBean item) {
                bindRank(helper, item);
            }

            protected void bindRank(BaseViewHolder holder, RankBean rankBean) {
                RankView rankView = holder.getView(R.id.rankView);
                // The row's adapter position is passed as the rank shown by that row.
                rankView.setRankBean(rankBean, holder.getAdapterPosition());
            }
        };
        // Inflating with a new FrameLayout as root attaches the header layout to it and returns
        // that FrameLayout. headerView is therefore the wrapper, created once and reused on every
        // setupData call.
        headerView = View.inflate(getContext(), R.layout.item_rank_header_layout, new FrameLayout(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(rankAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rank_list_layout, this);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.tvLoadError);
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

    /**
     * entity and its rank list must be non-null. An empty list leaves no rows and removes all
     * headers.
     */
    public void setupData(InviteRankResponse entity) {
        rankList.clear();
        rankList.addAll(entity.getRank());
        rankAdapter.notifyDataSetChanged();
        if (entity.getRank().size() > 0) {//必须有排名记录才显示header
            // The same header view is added again on each call, so it is first detached from any
            // parent left over from the previous call. A view that is still attached elsewhere
            // cannot be added a second time.
            ViewGroup parent = (ViewGroup) headerView.getParent();
            if (parent != null) {
                parent.removeView(headerView);
            }
            rankAdapter.addHeaderView(headerView);
        } else {
            rankAdapter.removeAllHeaderView();
        }
    }
}

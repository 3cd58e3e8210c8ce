/*
 * Lists the user's invitees from a rank response in a vertical list. A header row is shown only
 * when there is at least one entry, and an empty-state view is shown otherwise. The adapter is
 * built over meBeans, which setupData clears and refills in place, so the adapter always shows
 * that same list. Each row is a MeInviteView given its adapter position.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.bean.InviteRankResponse;
import com.zensatec.realmoney.cashapp.bean.MeBean;

import java.util.ArrayList;
import java.util.List;

public class MeInviteListView extends FrameLayout {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<MeBean, BaseViewHolder> adapter;
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced.
     */
    private List<MeBean> meBeans = new ArrayList<>();
    private View headerView;

    public MeInviteListView(Context context) {
        super(context);
        setupViews(context);
    }

    public MeInviteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public MeInviteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.me_invite_list_layout, this);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BaseQuickAdapter<MeBean, BaseViewHolder>(R.layout.item_me_invite_layout, meBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MeBean item) {
                bindMeBean(helper, item);
            }

            protected void bindMeBean(BaseViewHolder helper, MeBean item) {
                MeInviteView meInviteView = helper.getView(R.id.meInviteView);
                // The adapter position counts the header, so with the header shown the first
                // invitee gets index 1.
                meInviteView.setMeBean(item, helper.getAdapterPosition());
            }
        };

        // View.inflate with a root attaches the layout to the new FrameLayout and returns that
        // FrameLayout, so headerView is the wrapper and starts with no parent.
        headerView = View.inflate(getContext(), R.layout.item_me_header_layout, new FrameLayout(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter is bound to the RecyclerView before setEmptyView, because setEmptyView with
        // a layout id inflates the layout against that RecyclerView.
        adapter.bindToRecyclerView(recyclerView);

        adapter.setEmptyView(R.layout.view_me_invite_empty);
    }

    /**
     * The response itself must be non-null; a null invitee list is treated as empty.
     */
    public void setupData(InviteRankResponse response) {
        meBeans.clear();
        if(response.getMe() != null) {
            meBeans.addAll(response.getMe());
        }

        adapter.notifyDataSetChanged();

        if (meBeans.size() > 0) {
            // Added once: a refresh finds it still in the header.
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView);
            }
        } else {
            // With no invitees the header is removed, so the empty view shows alone.
            adapter.removeAllHeaderView();
        }
    }

}

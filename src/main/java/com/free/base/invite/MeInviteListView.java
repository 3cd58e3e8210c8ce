/*
 * Lists the invitees from an InviteRankResponse, numbered, with a header above them while there
 * are entries and an empty-state view when there are none. setupViews builds one adapter over
 * meList. setupData replaces that list's contents in place, so the adapter always reads the
 * current data.
 */
package com.free.base.invite;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.MeBean;
import com.free.base.bean.response.InviteRankResponse;

import java.util.ArrayList;
import java.util.List;

public class MeInviteListView extends FrameLayout {
    private RecyclerView listView;
    private View headerView;
    private BaseQuickAdapter<MeBean, BaseViewHolder> adapter;
    private List<MeBean> meList = new ArrayList<>();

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

        listView = findViewById(R.id.recyclerView);

        adapter = new BaseQuickAdapter<MeBean, BaseViewHolder>(R.layout.item_me_invite_layout, meList) {
            @Override
            protected void convert(BaseViewHolder helper, MeBean item) {
                bindBean(helper, item);
            }

            protected void bindBean(BaseViewHolder holder, MeBean data) {
                MeInviteView meInviteView = holder.getView(R.id.meInviteView);
                // With the header in place the first invitee sits at adapter position 1, so rows
                // are numbered 1, 2, 3 and so on.
                meInviteView.setMeBean(data, holder.getAdapterPosition());
            }
        };

        // Because a root is passed, View.inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout. headerView is that wrapper and has no parent until it is added
        // as a header.
        headerView = View.inflate(getContext(), R.layout.item_me_header_layout,  new FrameLayout(getContext()));
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        adapter.bindToRecyclerView(listView);
        // The layout-id overload of setEmptyView inflates against the bound RecyclerView, so
        // binding comes first.
        adapter.setEmptyView(R.layout.view_me_invite_empty);
    }

    public void setupData(InviteRankResponse inviteRankResponse) {
        meList.clear();
        // A null list leaves meList empty, which brings up the empty view and drops the header.
        if (inviteRankResponse.getMe() != null) {
            meList.addAll(inviteRankResponse.getMe());
        }
        adapter.notifyDataSetChanged();
        if (meList.size() > 0) {
            // Added once: a refresh finds it still in the header.
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView);
            }
        } else {
            // Removing the header clears headerView's parent, so the next non-empty refresh adds
            // it again.
            adapter.removeAllHeaderView();
        }
    }
}

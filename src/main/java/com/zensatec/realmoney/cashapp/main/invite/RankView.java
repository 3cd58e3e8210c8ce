/*
 * Draws one ranking row: a badge image for places 1 to 3, or a plain number otherwise, plus a user
 * id, an invite count and points. setRankBean fills the row from a list entry and its position.
 * setMyRankBean fills it for the current user from a rank string, with the id and points read from
 * UserPrefs. Parse failures are caught, so bad values leave some fields unset instead of crashing.
 */
package com.zensatec.realmoney.cashapp.main.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.base.config.UserPrefs;
import com.free.base.util.FormatUtils;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.bean.RankBean;

import java.math.BigDecimal;

public class RankView extends FrameLayout {
    private ImageView badgeView;
    private TextView sipNumberView;
    private TextView inviteCountView;
    private TextView creditsView;
    private TextView indexNumView;

    public RankView(Context context) {
        super(context);
        setupViews(context);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Ranks 1, 2 and 3 hide the number and show the matching badge. Any other value, including 0
     * or a negative number, is shown as text, so rank 7 displays "7".
     */
    private void setRank(int rank) {
        if (rank == 1) {
            badgeView.setVisibility(VISIBLE);
            indexNumView.setVisibility(GONE);
            badgeView.setImageResource(R.drawable.ic_rank_1);
        } else if (rank == 2) {
            badgeView.setVisibility(VISIBLE);
            indexNumView.setVisibility(GONE);
            badgeView.setImageResource(R.drawable.ic_rank_2);
        } else if (rank == 3) {
            badgeView.setVisibility(VISIBLE);
            indexNumView.setVisibility(GONE);
            badgeView.setImageResource(R.drawable.ic_rank_3);
        } else {
            badgeView.setVisibility(GONE);
            indexNumView.setVisibility(VISIBLE);
            indexNumView.setText(String.valueOf(rank));
        }
    }

    private void setupViews(Context context) {
        // The views must be looked up here, before any setter runs, because every setter uses
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_rank_layout, this);
        badgeView = findViewById(R.id.ivRankBadge);
        indexNumView = findViewById(R.id.tvIndexNum);
        creditsView = findViewById(R.id.tvTotalCredits);
        inviteCountView = findViewById(R.id.tvInviteUserCount);
        sipNumberView = findViewById(R.id.tvSipNumber);
    }

    public void setMyRankBean(String rank, String inviteCount) {
        try {
            setRank(Integer.parseInt(rank));
        }catch (Exception e){
            // A rank that isn't an integer, such as plain text, reaches this catch and is shown as
            // it stands in the number view, with the badge hidden.
            indexNumView.setVisibility(VISIBLE);
            badgeView.setVisibility(GONE);
            indexNumView.setText(rank);
        }
        // These four steps share one try. If inviteCount is not a valid decimal, for example
        // "abc", the BigDecimal constructor throws before anything is set, and the user id and
        // points are skipped too.
        try {
            inviteCountView.setText(FormatUtils.formatNumber(new BigDecimal(inviteCount)));
            sipNumberView.setText(UserPrefs.getUserId());
            BigDecimal decimal = new BigDecimal(UserPrefs.getPoints());
            creditsView.setText(FormatUtils.formatNumber(decimal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRankBean(RankBean data, int index) {
        try {
            // If the points fail to parse, the invite count is skipped as well. The user id and
            // rank below are still set because they are outside the try.
            BigDecimal decimal = new BigDecimal(data.getPoints());
            creditsView.setText(FormatUtils.formatNumber(decimal));
            inviteCountView.setText(FormatUtils.formatNumber(new BigDecimal(data.getInviteeCount())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sipNumberView.setText(data.getUserId());
        // index is the adapter position passed in by RankListView and is used directly as the
        // shown rank.
        setRank(index);
    }
}

/*
 * Maps the invite ranking reply: errcode, the caller's own invitee count (from myinvitee_count)
 * and rank, a me list of MeBean entries and a rank list of RankBean rows. myrank is text while the
 * count is an int, and the lists stay null when the JSON omits them.
 */
package com.free.base.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.free.base.bean.MeBean;
import com.free.base.bean.RankBean;

import java.util.List;

public class InviteRankResponse {

    /**
     * Because this is a primitive int, an absent errcode reads as 0.
     */
    private int errcode;
    @JSONField(name = "myinvitee_count")
    private int myinviteeCount;
    private String myrank;
    private List<MeBean> me;
    private List<RankBean> rank;

    public int getErrcode() {
        return errcode;
    }

    public List<MeBean> getMe() {
        return me;
    }

    public int getMyinviteeCount() {
        return myinviteeCount;
    }

    public String getMyrank() {
        return myrank;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMe(List<MeBean> me) {
        this.me = me;
    }

    public void setMyinviteeCount(int myinviteeCount) {
        this.myinviteeCount = myinviteeCount;
    }

    public void setMyrank(String myrank) {
        this.myrank = myrank;
    }

    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }

}

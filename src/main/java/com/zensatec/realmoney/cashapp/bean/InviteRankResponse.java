/*
 * Data holder that fastjson fills from an invite-ranking reply. It carries the caller's own
 * entries as MeBean items, the caller's rank and invitee count, the ranked rows as RankBean items,
 * and an error code.
 */
package com.zensatec.realmoney.cashapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class InviteRankResponse {
    private List<MeBean> me;
    private String myrank;
    /**
     * The annotations bind this field to the snake_case key myinvitee_count and errCode to
     * errcode, while me, myrank and rank bind by their own names.
     */
    @JSONField(name = "myinvitee_count")
    private int myInviteeCount;
    private List<RankBean> rank;
    @JSONField(name = "errcode")
    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public List<MeBean> getMe() {
        return me;
    }

    public void setMe(List<MeBean> me) {
        this.me = me;
    }

    public int getMyInviteeCount() {
        return myInviteeCount;
    }

    public void setMyInviteeCount(int myInviteeCount) {
        this.myInviteeCount = myInviteeCount;
    }

    public String getMyrank() {
        return myrank;
    }

    public void setMyrank(String myrank) {
        this.myrank = myrank;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }
}

/*
 * Turns a fixed comma-separated list of seven credit amounts into check-in item beans, one for
 * each day, in list order.
 */
package com.free.base.credits.checkin;

import com.free.base.credits.checkin.item.CheckInItemBean;

import java.util.ArrayList;

/**
 * 签到奖励方法，配置为固定字符串
 *
 */

public class CheckInRewards {

    public static String getRewardConfig() {
        return "20,50,100,200,300,400,500";
    }

    public static ArrayList<CheckInItemBean> buildRewardList() {
        ArrayList<CheckInItemBean> itemBeans = new ArrayList<>();
        String config = getRewardConfig();

        // Each piece must parse as an int or parseInt throws. "20" becomes position 1 with 20 and
        // "500" becomes position 7, each with a constant 1 as the third argument.
        String[] rewards = config.split(",");
        CheckInItemBean item;
        for (int i = 0; i < rewards.length; i++) {
            int rewardSection = i + 1;
            item = new CheckInItemBean(rewardSection, Integer.parseInt(rewards[i]), 1);
            itemBeans.add(item);
        }
        return itemBeans;
    }
}

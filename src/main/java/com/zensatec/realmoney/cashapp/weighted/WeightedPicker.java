/*
 * Picks one entry of an ascending prizes array at random, putting most of the weight on the
 * entries nearest wheelPoints/1000.
 */
package com.zensatec.realmoney.cashapp.weighted;

import java.util.Random;

public class WeightedPicker {
    /**
     * Worked example: wheelPoints 3000 and prizes {1,2,5,10} give target 3, which lies between 2
     * and 5. With gaps 1 and 2, entry 2 gets 660 and entry 5 gets 330, while entries 1 and 10 get
     * 5 each. That gives cumulative sums of 5, 665, 995 and 1000.
     */
    public static int pick(int wheelPoints, int[] prizes) {

        int diff = 1000;
        double[] percent = new double[prizes.length];

        // Integer division truncates, so 3999 also gives target 3.
        int target = (wheelPoints / diff);
        int minNum = 0;
        int maxNum = 0;
        int minIndex = 0;
        int maxIndex = 0;

        // find the entry equal to the value, or the two entries around it; a value past the last
        // entry takes the last entry
        for (int i = 0; i < prizes.length; i++) {
            // A match keeps the loop running, so a later entry that also matches replaces it. If
            // the target is below the first entry, no branch fires and the zero defaults put the
            // weight on index 0.
            if (prizes[i] == target || (i + 1 == prizes.length && prizes[i] < target)) {
                minIndex = i;
                maxIndex = minIndex;
                minNum = prizes[i];
                maxNum = minNum;
            } else if (i + 1 < prizes.length && prizes[i] < target && target < prizes[i + 1]) {
                minIndex = i;
                minNum = prizes[minIndex];
                maxIndex = i + 1;
                maxNum = prizes[maxIndex];
                break;
            }
        }

        int minGap = Math.abs(target - minNum);
        int maxGap = Math.abs(target - maxNum);

        int maxBound = percent.length - 2;
        double maxProbability = 0.99;

        if (minIndex == maxIndex) {
            percent[minIndex] = maxProbability * diff;
        } else {
            // the lower entry always gets the larger share
            percent[minIndex] = ((Math.max(minGap, maxGap) * 1.0) / (minGap + maxGap)) * maxProbability * diff;
            percent[maxIndex] = ((Math.min(minGap, maxGap) * 1.0) / (minGap + maxGap)) * maxProbability * diff;
        }

        // The remaining 1% is split evenly over length-2 entries. When one entry holds the weight,
        // length-1 entries share it, so the total comes out slightly above 1000.
        double remainProbabilitySingle = (1.0 - maxProbability) / maxBound;

        for (int i = 0; i < percent.length; i++) {
            if (i == minIndex || i == maxIndex) {
                continue;
            }

            percent[i] += remainProbabilitySingle;
            percent[i] = percent[i] * diff;
        }

        // The draw falls in 0..999. picked stays 0 only if no cumulative sum exceeds the drawn
        // value.
        int randomValue = new Random().nextInt(diff);
        int picked = 0;
        // the first entry whose cumulative weight exceeds the random value wins
        for (int i = 0; i < percent.length; i++) {

            double totalPercent = 0;
            for (int j = 0; j <= i; j++) {
                totalPercent += percent[j];
            }

            if (totalPercent > randomValue) {
                picked = prizes[i];
                break;
            }
        }

        return picked;
    }
}

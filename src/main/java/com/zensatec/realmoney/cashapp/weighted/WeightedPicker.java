package com.zensatec.realmoney.cashapp.weighted;

import java.util.Random;

public class WeightedPicker {
    public static int pick(int originalProcess, int[] scope) {

        int diff = 1000;
        double[] precent = new double[scope.length];

        int originalProcess1 = (originalProcess / diff);
        int minNum = 0;
        int maxNum = 0;
        int minIndex = 0;
        int maxIndex = 0;

        // find the entry equal to the value, or the two entries around it; a value past the last
        // entry takes the last entry
        for (int i = 0; i < scope.length; i++) {
            if (scope[i] == originalProcess1 || (i + 1 == scope.length && scope[i] < originalProcess1)) {
                minIndex = i;
                maxIndex = minIndex;
                minNum = scope[i];
                maxNum = minNum;
            } else if (i + 1 < scope.length && scope[i] < originalProcess1 && originalProcess1 < scope[i + 1]) {
                minIndex = i;
                minNum = scope[minIndex];
                maxIndex = i + 1;
                maxNum = scope[maxIndex];
                break;
            }
        }

        int minGap = Math.abs(originalProcess1 - minNum);
        int maxGap = Math.abs(originalProcess1 - maxNum);

        int maxBound = precent.length - 2;
        double maxProbability = 0.99;

        if (minIndex == maxIndex) {
            precent[minIndex] = maxProbability * diff;
        } else {
            // the lower entry always gets the larger share
            precent[minIndex] = ((Math.max(minGap, maxGap) * 1.0) / (minGap + maxGap)) * maxProbability * diff;
            precent[maxIndex] = ((Math.min(minGap, maxGap) * 1.0) / (minGap + maxGap)) * maxProbability * diff;
        }

        double remainProbabilitySingle = (1.0 - maxProbability) / maxBound;

        for (int i = 0; i < precent.length; i++) {
            if (i == minIndex || i == maxIndex) {
                continue;
            }

            precent[i] += remainProbabilitySingle;
            precent[i] = precent[i] * diff;
        }

        int randomValue = new Random().nextInt(diff);
        int ret = 0;
        // the first entry whose cumulative weight exceeds the random value wins
        for (int i = 0; i < precent.length; i++) {

            double totalPrecent = 0;
            for (int j = 0; j <= i; j++) {
                totalPrecent += precent[j];
            }

            if (totalPrecent > randomValue) {
                ret = scope[i];
                break;
            }
        }

        return ret;
    }
}

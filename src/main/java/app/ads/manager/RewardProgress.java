/*
 * Advances a persisted money sum by stepping through a fixed table. Each advance reads sumMoney
 * and redIndex from preferences, adds the table entry at redIndex, then stores the new sum and
 * redIndex plus one. It also sets remainder to the distance up to the next multiple of 100. The
 * public fields hold the results of the last advance, which returns the shared instance.
 */
package app.ads.manager;

import base.util.PrefUtils;

public     class RewardProgress {
    private static  double     rewardTable[] =   {66, 1.8, 1.6,   1.05, 1.05,   0.95, 1.05,   0.85, 0.9,   0.55,  0.6,  0.50,  0.35,  0.6, 0.43,
            0.41,   0.40,  0.38, 0.38, 0.35, 0.36,
            0.35,   0.35,  0.35, 0.33, 0.33,
            0.33,   0.33,  0.33, 0.31, 0.30,
            0.30, 0.28, 0.28,   0.28, 0.28,
            0.26, 0.26, 0.26, 0.26, 0.26,
            0.24, 0.24, 0.24, 0.23, 0.23,
            0.23, 0.21, 0.21, 0.18, 0.18,
            0.18, 0.18, 0.18, 0.15, 0.15,
            0.15, 0.15, 0.15, 0.13, 0.13,
            0.13, 0.13, 0.13, 0.1, 0.1,
            0.1, 0.1, 0.1, 0.1, 0.1,
            0.07, 0.07, 0.07, 0.07, 0.07,
            0.07, 0.07, 0.07, 0.05, 0.05,
            0.05, 0.05, 0.05, 0.05, 0.05,
            0.05, 0.05, 0.05, 0.04, 0.04,
            0.04, 0.04, 0.04, 0.04, 0.03,
            0.03, 0.03, 0.03, 0.02, 0.02,
            0.02, 0.02, 0.02, 0.01
    };
    public     float  sumMoney;
    public     float currentReward;
    public     int redIndex;
    public     float remainder;
    public static RewardProgress instance;
    public static RewardProgress getInstance() {
        if(instance==null)instance=new RewardProgress();
        return instance;
    }
    public float getSumMoney() {
        return PrefUtils.getFloat("sumMoney", 0f);
    }
    public RewardProgress advance(){
        sumMoney = PrefUtils.getFloat("sumMoney", 0f);
        redIndex = PrefUtils.getInt("redIndex", 0);
        // Once the index passes the end of the table, it is held on the last entry, so that entry
        // is added again on every later advance.
        if(redIndex>=rewardTable.length)
            redIndex=rewardTable.length-1;
        // Above 98.88, nothing is added or saved, and currentReward is 0.
        if(sumMoney >98.88) {
            currentReward =0;
            remainder=((int) (sumMoney /100+1))*100- sumMoney;
            return instance;
        }
        currentReward =(float)rewardTable[redIndex];
         sumMoney += currentReward;
        // For example, a sum of 66 gives (int)(0.66 + 1) = 1, so the remainder is 100 - 66 = 34; a
        // sum of exactly 100 gives a remainder of 100, not 0.
        remainder=((int) (sumMoney /100+1))*100- sumMoney;

        PrefUtils.putFloat("sumMoney",  sumMoney);
        PrefUtils.putInt("redIndex", redIndex+1);
        return instance;
    }
}

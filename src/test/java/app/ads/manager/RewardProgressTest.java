/*
 * Checks RewardProgress.advance against values seeded in preferences: an index far past the reward
 * table, and a sum near the cap.
 */
package app.ads.manager;

import static org.junit.Assert.assertEquals;

import base.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardProgressTest {

    @Test
    public void pastTheTableEndTheLastRewardRepeats() {
        // 500 is far past the table. The test expects the reward 0.01, the sum 90 + 0.01 = 90.01,
        // and a stored index of 105.
        PrefUtils.putInt("redIndex", 500);
        PrefUtils.putFloat("sumMoney", 90f);
        RewardProgress progress = RewardProgress.getInstance().advance();
        assertEquals(0.01f, progress.currentReward, 0.0001f);
        assertEquals(90.01f, progress.getSumMoney(), 0.0001f);
        assertEquals(105, PrefUtils.getInt("redIndex", 0));
    }

    @Test
    public void aboveTheCapNothingIsAddedOrSaved() {
        // No index is seeded, so a stored index of 0 afterwards shows that nothing was saved.
        PrefUtils.putFloat("sumMoney", 99f);
        RewardProgress progress = RewardProgress.getInstance().advance();
        assertEquals(0f, progress.currentReward, 0f);
        assertEquals(1f, progress.remainder, 0.0001f);
        assertEquals(99f, progress.getSumMoney(), 0f);
        assertEquals(0, PrefUtils.getInt("redIndex", 0));
    }
}

/*
 * Checks that the singleton's count stays between 0 and 9 and is read back after each change.
 */
package app.ads.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import base.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedCountManagerTest {

    @Before
    public void setUp() {
        // The application is installed in AppContextHolder before the manager is used.
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void redCountIsStoredAndClampedBetweenZeroAndNine() {
        RedCountManager manager = RedCountManager.getInstance();
        // From a fresh count of 0, reducing must leave 0 rather than go negative.
        manager.reduceRedCount();
        assertEquals(0, manager.getRedCount());
        // Twelve adds from 0 would reach 12, but the cap holds the count at 9, and one reduce then
        // gives 8.
        for (int i = 0; i < 12; i++) {
            manager.addRedCount();
        }
        assertEquals(9, manager.getRedCount());
        manager.reduceRedCount();
        assertEquals(8, manager.getRedCount());
    }
}

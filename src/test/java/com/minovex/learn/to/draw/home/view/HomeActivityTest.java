/*
 * Exercises HomeActivity under Robolectric. It covers the level, balance and red-packet badge
 * derived from saved works and preferences, and the screens its buttons start. It also covers the
 * storage permission steps before the game, the red-packet reward flow through ad screens, and the
 * banner's lifetime. Started activities are popped from the application shadow's queue by
 * nextStarted, dialogs come from ShadowDialog, and stored values from PrefUtils. Ad screens are
 * closed by GalleryTestSupport.closeAdScreen, which pauses and resumes the home controller around
 * them.
 */
package com.minovex.learn.to.draw.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.minovex.learn.to.draw.home.view.fragment.GalleryTestSupport.closeAdScreen;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ads.manager.RewardedAd;
import app.ads.manager.WorkStore;
import app.util.PermissionRequester;
import base.util.PrefUtils;

import com.anythink.banner.api.ATBannerView;
import com.suke.widget.SwitchButton;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both storage permissions. They are requested together with code 202 and granted or denied
     * together here.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Reads a TextView's text from a dialog or an activity. Any other owner fails the cast.
     */
    private static String text(Object owner, int id) {
        View v = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((android.app.Activity) owner).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * Pops one started intent and names it by component class, or by its data string for a URL
     * intent. Returns null when nothing was started. Each call consumes an intent, so calls must
     * follow the clicks one to one.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /**
     * The fragment in the home container. Permission results are delivered to it directly.
     */
    private Fragment fragment(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void homeShowsLevelFromSavedWorksAndOpensEachScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "EasyDrawingV2/MyDraw");
        folder.mkdirs();
        for (int i = 0; i < 7; i++) {
            File f = new File(folder, "w" + i + ".png");
            f.createNewFile();
            WorkStore.getInstance().saveWork("" + i, f.getPath(), "n" + i, "n" + i, "N");
        }
        // Work 9 points at a file that is never created. The count of 7 checked below shows that
        // such a work is left out of the list.
        WorkStore.getInstance().saveWork("9", new File(folder, "gone.png").getPath(), "gone", "gone", "G");
        PrefUtils.putFloat("sumMoney", 3.5f);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The stored 3.5 shows as 3.50. With no red count stored, the badge text is empty.
        assertEquals("3.50", text(activity, R.id.sum_money));
        assertEquals("", text(activity, R.id.red_count));
        // Seven works on disk give level 2 heading to 3, with progress 1. A change to the level
        // rule changes all three values.
        assertEquals("Lv.2", text(activity, R.id.level_left_tv));
        assertEquals("Lv.3", text(activity, R.id.level_right_tv));
        assertEquals(1, ((ProgressBar) activity.findViewById(R.id.finish_progress_bar)).getProgress());
        assertEquals(7, WorkStore.getInstance().getAllWorks().size());

        activity.findViewById(R.id.gallery_img).performClick();
        assertEquals(GalleryActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.btn_wd).performClick();
        assertEquals(WdActivity.class.getName(), nextStarted());
        // The agreement link opens as a URL intent, so nextStarted returns its data string.
        activity.findViewById(R.id.privacy_right).performClick();
        assertEquals("https://docs.example/doc/user-agreement", nextStarted());
        activity.findViewById(R.id.setting).performClick();
        // Settings reopens HomeActivity with home_fragment_type 2. The intent is read directly so
        // it can be reused to build that screen.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(2, settings.getIntExtra("home_fragment_type", 0));

        // Settings: the switch shows the stored vibration choice and a tap stores the new one.
        HomeActivity settingsScreen = Robolectric.buildActivity(HomeActivity.class, settings).setup().get();
        SwitchButton vibrate = settingsScreen.findViewById(R.id.switch_button);
        // With no choice stored, the switch starts checked.
        assertTrue(vibrate.isChecked());
        // A down and an up at (1,1) act as a tap. The looper then runs for a second so the work
        // posted after the toggle finishes before the stored value is read.
        vibrate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        vibrate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PrefUtils.getBoolean("isVibrator", true));
        settingsScreen.findViewById(R.id.privacy).performClick();
        assertEquals("https://docs.example/doc/privacy-policy", nextStarted());
        // Back from settings starts home with fragment type 1.
        settingsScreen.findViewById(R.id.imgBack).performClick();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("home_fragment_type", 0));
    }

    @Test
    public void startAsksForStorageThenOpensTheGame() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Storage is not yet granted, so Start first shows a rationale dialog. Its positive button
        // closes it and moves on to the request.
        activity.findViewById(R.id.start).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rationale.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The grant is applied to the shadow before the result arrives, so later checks see it
        // granted. The result for request 202 then starts the game.
        shadowOf(app).grantPermissions(STORAGE);
        fragment(activity).onRequestPermissionsResult(202, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(GuessGameActivity.class.getName(), nextStarted());

        // Once granted, Start opens the game at once.
        activity.findViewById(R.id.start).performClick();
        assertEquals(GuessGameActivity.class.getName(), nextStarted());
    }

    @Test
    public void aRequesterMadeBeforeItsFragmentIsAttachedChecksWithoutDialogs() {
        // A requester built on a fragment with no host returns false and shows no dialog.
        PermissionRequester requester = new PermissionRequester(new Fragment(), "key_is_first_permission_guess");
        assertFalse(requester.requestPermissions(STORAGE, 202, "storage"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedStorageOffersSettingsAndCancelTellsTheUser() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.start).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With both permissions denied, a second dialog offers settings. Its negative button shows
        // the permission_not_get toast and starts nothing.
        fragment(activity).onRequestPermissionsResult(202, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.permission_not_get), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void refusingTheRationaleTwiceClosesHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.start).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first refusal keeps the dialog up and reveals t2. The second refusal finishes the
        // activity.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(View.VISIBLE, rationale.findViewById(R.id.t2).getVisibility());
        assertFalse(activity.isFinishing());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redPacketOpensPlaysRewardAndShowsResult() {
        PrefUtils.putInt("redCount", 2);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        assertEquals("2", text(activity, R.id.red_count));
        activity.findViewById(R.id.red_wd_img).performClick();
        Dialog lucky = ShadowDialog.getLatestDialog();
        assertEquals("好运来了", text(lucky, R.id.titlt_txt));
        lucky.findViewById(R.id.open).performClick();
        // Open takes a packet from the count at once, 2 to 1, and starts the ad screen. The result
        // dialog appears only after that screen closes.
        assertEquals("1", text(activity, R.id.red_count));
        closeAdScreen(home);
        assertFalse(lucky.isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        // Nothing was stored before, so the 66.00 reward is also the new total. The gap and the
        // total add to 100: 66 + 34.
        assertEquals("66.00", text(result, R.id.op_aquiredMoney));
        assertEquals("66.00", text(result, R.id.op_sumMoney));
        assertEquals("34.00", text(result, R.id.op_gapMoney));
        assertEquals("66.00", text(activity, R.id.sum_money));

        // Double plays the ad again and adds the next reward.
        result.findViewById(R.id.op_red_double).performClick();
        closeAdScreen(home);
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("1.80", text(second, R.id.op_aquiredMoney));
        assertEquals("32.20", text(second, R.id.op_gapMoney));
        second.findViewById(R.id.op_wd_now).performClick();
        assertFalse(second.isShowing());
        assertEquals(WdActivity.class.getName(), nextStarted());
        assertEquals(1, PrefUtils.getInt("redCount", 0));
    }

    @Test
    public void withNoRewardedAdReadyOpenKeepsThePacket() {
        PrefUtils.putInt("redCount", 2);
        // RewardedAd.sdk is replaced before the screen is built, so the screen uses it. Open then
        // closes the dialog but keeps the count at 2, both on screen and in preferences.
        RewardedAd.sdk = new c.d.g.b.a_2(app, "not loaded");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.red_wd_img).performClick();
        Dialog lucky = ShadowDialog.getLatestDialog();
        lucky.findViewById(R.id.open).performClick();
        assertFalse(lucky.isShowing());
        assertEquals("2", text(activity, R.id.red_count));
        assertEquals(2, PrefUtils.getInt("redCount", 0));
    }

    @Test
    public void bannerIsLoadedAndDestroyedWithTheScreen() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        FrameLayout container = controller.get().findViewById(R.id.banner);
        // The banner view is the container's first child. Its background is set after setup and
        // null after destroy, which ties the banner's teardown to the screen's.
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        assertTrue(banner.getBackground() != null);
        controller.pause().stop().destroy();
        assertNull(banner.getBackground());
    }
}

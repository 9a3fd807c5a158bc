/*
 * Base activity that hosts one fragment in R.id.fragmentContainer and keeps at most one dialog
 * fragment under the tag "dialogFragment". manageFragment adds the fragment from createFragment on
 * a fresh start, or re-shows the first restored fragment after recreation. All showDialog
 * overloads funnel into showDialogInternal. That method removes any previous dialog and asks
 * prepareDialog to build the new one from a string key.
 */
package com.minovex.learn.to.draw.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;

import app.log.DebugLog;

import com.minovex.learn.to.draw.bean.ApiHomeCardBean;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.List;

public class ContainerActivity extends BaseActivity {

    /**
     * Holds the onCreate time in ms until onDestroy turns it into the elapsed lifetime.
     */
    private long startTime;

    private DialogFragment dialogFragment;

    /**
     * Empty body; onPause passes true and onResume passes false.
     */
    public static void setActivityVisible(Activity activity, boolean hasFocus) {}

    /**
     * Only "rankings_dialog" builds a dialog. Any other key leaves dialogFragment null and returns
     * false, and a null key throws NullPointerException in the string switch. The remaining
     * arguments are not read.
     */
    private boolean prepareDialog(String key, String learnWhichTabName, int emptyLinkCount, ApiHomeCardBean homeCard,
                                  boolean isLearnFragment) {
        dialogFragment = null;

        switch (key) {
            case "rankings_dialog":
                dialogFragment = leaderboard.dialog.LeaderboardDialogFragment.newInstance();
                break;
        }

        return dialogFragment != null;
    }

    /**
     * Creates the {@link Fragment} to show when there is no saved state.
     */
    protected Fragment createFragment(Intent intent) {
        // Returning null makes manageFragment add nothing; subclasses supply the real fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    protected void manageFragment(Bundle savedInstanceState, Intent intent) {
        // An empty saved bundle is treated like a fresh start.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            Fragment fragment = createFragment(intent);
            if (fragment == null) {
                return;
            }
            DebugLog.debug("test", "manageFragment fragment: " + fragment);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                    .commit();
        } else {
            FragmentManager fm = getSupportFragmentManager();

            List<Fragment> fgs = fm.getFragments();

            if (fgs != null && fgs.size() > 0) {
                // Only the first fragment in the manager's list is shown again.
                fm.beginTransaction().show(fgs.get(0)).commit();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // An exception from super.onDestroy is printed and swallowed, so the elapsed time below is
        // still computed.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: created at 1000 and destroyed at 4500 leaves startTime as 3500.
        startTime = System.currentTimeMillis() - startTime;
    }

    @Override
    protected void onPause() {
        super.onPause();
        setActivityVisible(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActivityVisible(this, false);
    }

    public void showDialog(String key) {
        // Passes a null tab name and an empty-link count of -1.
        showDialog(key, null, -1);
    }

    public void showDialog(String key, String learnWhichTabName, int emptyLinkCount) {
        showDialogWithCard(key, learnWhichTabName, emptyLinkCount, null);
    }

    public void showDialogWithCard(String key, String learnWhichTabName, int emptyLinkCount, ApiHomeCardBean homeCard) {
        showDialogInternal(key, learnWhichTabName, emptyLinkCount, homeCard, false);
    }

    public void showDialogInternal(String key, String learnWhichTabName, int emptyLinkCount, ApiHomeCardBean homeCard,
                                   boolean isLearnFragment) {
        //try avoid IllegalStateException for FragmentManager has been saved
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The old dialog is removed in the same transaction that shows the new one, so the tag
        // never refers to two dialogs.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        if (prepareDialog(key, learnWhichTabName, emptyLinkCount, homeCard, isLearnFragment)) {
            try {
                // show commits the transaction. If the state is already saved, the
                // IllegalStateException is dropped and no dialog appears.
                dialogFragment.show(ft, "dialogFragment");
            } catch (IllegalStateException ignored) {
            }
        }
    }
}

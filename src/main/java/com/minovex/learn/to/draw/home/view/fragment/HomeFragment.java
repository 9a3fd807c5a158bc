/*
 * Runs the home screen: it shows the reward balance, the red-packet count and level progress, and
 * routes taps to the guess game, the gallery, settings, the withdraw screen and two documents in
 * an external viewer. A tap on the red-packet icon opens a lucky dialog, then its open button
 * leads to showRewardAd, and a finished ad advances RewardProgress and opens a result dialog. The
 * result dialog's double button re-enters showRewardAd. Lifecycle order matters: onCreate
 * registers with EventBus and fills the permission array, onViewCreated binds views and draws the
 * first state, and onDestroy unregisters. refreshUi reads RewardProgress, RedCountManager,
 * WorkStore and LevelProgressTracker and is rerun whenever a GameSaveRefreshEvent arrives.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.manager.RedCountManager;
import app.ads.manager.RewardProgress;
import app.ads.manager.RewardedAd;
import app.ads.manager.WorkStore;
import leaderboard.dialog.CustomDialog;
import app.guess.LevelProgressTracker;
import app.database.entity.GameWorkDraw;
import app.util.PermissionRequester;
import app.util.StoragePermission;
import base.util.CollectionUtils;

import com.minovex.learn.to.draw.base.App;
import com.minovex.learn.to.draw.base.BaseFragment;
import com.minovex.learn.to.draw.event.draw.GameSaveRefreshEvent;
import com.minovex.learn.to.draw.home.view.GalleryActivity;
import com.minovex.learn.to.draw.home.view.GuessGameActivity;
import com.minovex.learn.to.draw.home.view.HomeActivity;
import com.minovex.learn.to.draw.home.view.WdActivity;
import com.umeng.analytics.MobclickAgent;

import guess.lessons.sketch.how.to.draw.portrait.R;

import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private ImageButton startButton;
    private ImageView galleryImg;
    private ImageView settingImg;
    /**
     * Both slots are filled in onCreate only when SDK_INT is above 21; on older versions the array
     * passed to requestPermissions still holds two nulls.
     */
    private String[] permissions = new String[2];
    /**
     * Created lazily by initPermissionHelper on the first start tap, so onRequestPermissionsResult
     * forwards results only once a request could have been made.
     */
    private PermissionRequester permissionHelper;
    private View redContainer;
    private TextView sumMoney;
    private TextView redCount;
    private ImageView redWdImg;
    /**
     * Holds the lucky dialog built by showLuckyDialog so the dialog's click listener and the ad
     * callbacks can dismiss it; each new dialog replaces the reference.
     */
    private CustomDialog redDialog;
    /**
     * Holds the result dialog built in the ad's onFinish callback; redResultClickListener
     * dismisses whichever one is current.
     */
    private CustomDialog redResultDialog;
    private TextView levelLeftTv;
    private TextView levelRightTv;
    private ProgressBar finishProgressBar;
    private ImageView btnWd;
    private TextView privacyLeft;
    private TextView privacyRight;


    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With an ad ready, it shows the ad and installs callbacks that drive the rest of the flow.
     * With none ready, it closes the lucky dialog and starts a load, so a later tap can find an
     * ad; no reward is granted on that path.
     */
    private void showRewardAd() {
        if (RewardedAd.isReady()) {
            RewardedAd.show(getActivity());

            RewardedAd.getInstance().setListener(new RewardedAd.RewardListener() {

                @Override
                public void onStart() {
                    MobclickAgent.onEvent(getActivity(), "ad_reward_start");
                }

                @Override
                public void onFinish() {
                    MobclickAgent.onEvent(getActivity(), "ad_reward_finish");
                    // The lucky dialog closes before the result dialog opens, so only one of the
                    // two is on screen.
                    redDialog.dismiss();

                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

                    // advance runs before the dialog is filled, so currentReward, sumMoney and
                    // remainder already include this ad's payout.
                    RewardProgress.getInstance().advance();
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setContentLayout(R.layout.dialog_op_red);
                    builder.setHeight(650);
                    builder.setWidth(350);
                    builder.setTheme(R.style.Dialog);
                    // All four result buttons share one listener, which switches on the view id.
                    builder.setOnClickListener(R.id.op_wd_now, redResultClickListener);
                    builder.setOnClickListener(R.id.op_red_double, redResultClickListener);
                    builder.setOnClickListener(R.id.op_red_continue, redResultClickListener);
                    builder.setOnClickListener(R.id.op_red_close, redResultClickListener);
                    // DecimalFormat rounds half-even to two places, so a reward of 0.3 shows as
                    // "0.30" and 0.125 shows as "0.12".
                    builder.setText(R.id.op_aquiredMoney, decimalFormat.format(RewardProgress.getInstance().currentReward));
                    builder.setText(R.id.op_sumMoney, decimalFormat.format(RewardProgress.getInstance().sumMoney));
                    builder.setText(R.id.op_gapMoney, decimalFormat.format(RewardProgress.getInstance().remainder));
                    redResultDialog = builder.build();
                    redResultDialog.show();

                    // The balance behind the dialog is updated now, so it is already current when
                    // the dialog is dismissed.
                    sumMoney.setText(decimalFormat.format(RewardProgress.getInstance().getSumMoney()));

                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("from", "home_red");
                    // The "from" value tags this result dialog as opened from the home red-packet
                    // flow.
                    MobclickAgent.onEventObject(getActivity(), "red_result_show", data);
                }

                @Override
                public void onFail() {
                    // A failed ad closes the lucky dialog and grants nothing; the null check
                    // covers a failure before any lucky dialog was built.
                    MobclickAgent.onEvent(getActivity(), "ad_reward_failure");
                    if (redDialog != null) {
                        redDialog.dismiss();
                    }
                }

                @Override
                public void onReward() {
                }
            });
        } else {
            if (redDialog != null) {
                redDialog.dismiss();
            }
            // The load only prepares an ad; the user must tap again to reach the ready branch.
            RewardedAd.loadAd();

        }
    }

    private void openGuessGame() {
        // Reached from the start tap when requestPermissions returns true, or from the permission
        // callback with request code 202.
        GuessGameActivity.start(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        redContainer = view.findViewById(R.id.red_container);
        sumMoney = view.findViewById(R.id.sum_money);
        redCount = view.findViewById(R.id.red_count);
        redWdImg = view.findViewById(R.id.red_wd_img);

        levelLeftTv = view.findViewById(R.id.level_left_tv);
        levelRightTv = view.findViewById(R.id.level_right_tv);
        finishProgressBar = view.findViewById(R.id.finish_progress_bar);
        // finishCount from the tracker is drawn against a maximum of 6; for example, a finishCount
        // of 3 fills half the bar.
        finishProgressBar.setMax(6);

        startButton = view.findViewById(R.id.start);
        galleryImg = view.findViewById(R.id.gallery_img);
        settingImg = view.findViewById(R.id.setting);
        btnWd = view.findViewById(R.id.btn_wd);

        privacyLeft = view.findViewById(R.id.privacy_left);
        privacyRight = view.findViewById(R.id.privacy_right);
        privacyLeft.setOnClickListener(this);
        privacyRight.setOnClickListener(this);

        startButton.setOnClickListener(this);
        galleryImg.setOnClickListener(this);
        settingImg.setOnClickListener(this);
        redWdImg.setOnClickListener(this);
        btnWd.setOnClickListener(this);

        // The tracker is refreshed before refreshUi reads its level and finishCount.
        LevelProgressTracker.getInstance().refresh();

        // The cast requires the start button's background to be an AnimationDrawable; the
        // isRunning check avoids restarting an animation that is already playing.
        final AnimationDrawable animationDrawable = (AnimationDrawable) startButton.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        // Draws once unconditionally, so the labels are set even when storage permission is still
        // needed and the second refresh below is skipped.
        refreshUi();

        // level progress refresh.
        if (!StoragePermission.needsStoragePermission((Activity) getContext())) {
            LevelProgressTracker.getInstance().refresh();
            refreshUi();
        }

        //埋点-- 用户数据和红包数据
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        // The home_show event records the formatted balance, the packet count as a string and the
        // level label; a level of 3 gives "Lv.3".
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("money", decimalFormat.format(RewardProgress.getInstance().getSumMoney()));
        map.put("red_count", "" + RedCountManager.getInstance().getRedCount());
        map.put("level", "Lv." + LevelProgressTracker.getInstance().getProgress().level);
        MobclickAgent.onEventObject(getActivity(), "home_show", map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second register call for the same subscriber, so the check keeps a
        // repeated onCreate from throwing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // The test is a strict greater-than, so API 22 and up get the storage permissions and API
        // 21 and below do not.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper's callback fires only through this forwarding, so the path that opens the
        // game after a grant depends on it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe
    public void saveImageEvent(GameSaveRefreshEvent event) {
        if (event == null) return;

        LevelProgressTracker.getInstance().refresh();
        refreshUi();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                MobclickAgent.onEvent(getActivity(), "home_start_clk");
                // The helper is built before its first use on the next line, so it cannot be null
                // there.
                initPermissionHelper();
                // Request code 202 matches the callback branch that opens the game. When
                // requestPermissions returns true, the game opens at once; otherwise any opening
                // waits for that callback.
                if (permissionHelper.requestPermissions(permissions, 202, getString(R.string.dis_storage_permission))) {
                    openGuessGame();
                }
                break;
            case R.id.gallery_img:
                MobclickAgent.onEvent(getActivity(), "home_gallery_clk");
                GalleryActivity.start(getActivity());
                break;
            case R.id.setting:
                MobclickAgent.onEvent(getActivity(), "home_setting_clk");
                HomeActivity.startWithType(getActivity(), 2);
                break;
            case R.id.red_wd_img:
                MobclickAgent.onEvent(getActivity(), "home_red_clk");
                // The lucky dialog opens only while at least one packet remains; with a count of 0
                // the tap is only logged.
                if (RedCountManager.getInstance().getRedCount() > 0)
                    showLuckyDialog("好运来了");
                break;
            case R.id.btn_wd:
                MobclickAgent.onEvent(getActivity(), "home_wd_clk");
                WdActivity.start(getActivity());
                break;
            case R.id.privacy_left:
                MobclickAgent.onEvent(getActivity(), "home_privacy_clk");
                openUrl("https://docs.example/doc/privacy-policy");
                break;
            case R.id.privacy_right:
                MobclickAgent.onEvent(getActivity(), "home_user_clk");
                openUrl("https://docs.example/doc/user-agreement");
                break;
            default:
                break;
        }
    }

    /**
     * The double button dismisses the result and calls showRewardAd again, which can grant another
     * advance without reducing the packet count, since that count is reduced only by the lucky
     * dialog's open button.
     */
    View.OnClickListener redResultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.op_red_double:
                    MobclickAgent.onEvent(getActivity(), "red_result_double_clk");
                    redResultDialog.dismiss();
                    showRewardAd();
                    break;
                case R.id.op_red_continue:
                    MobclickAgent.onEvent(getActivity(), "red_result_continue_clk");
                    redResultDialog.dismiss();
                    break;
                case R.id.op_red_close:
                    MobclickAgent.onEvent(getActivity(), "red_result_close_clk");
                    redResultDialog.dismiss();
                    break;
                case R.id.op_wd_now:
                    MobclickAgent.onEvent(getActivity(), "red_result_wd_clk");
                    redResultDialog.dismiss();
                    WdActivity.start(getActivity());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the lucky dialog's close and open buttons; close only dismisses the dialog, while
     * open may consume a packet and then starts the ad flow.
     */
    View.OnClickListener redDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.red_close:
                    MobclickAgent.onEvent(getActivity(), "red_close_clk");
                    redDialog.dismiss();
                    break;
                case R.id.open:
                    MobclickAgent.onEvent(getActivity(), "red_op_clk");
                    // A packet is consumed only when an ad is ready to pay it out; otherwise it is
                    // kept for the next tap. A count of 0 shows as blank.
                    if (RewardedAd.isReady()) {
                        RedCountManager.getInstance().reduceRedCount();
                        int count = RedCountManager.getInstance().getRedCount();
                        redCount.setText(count != 0 ? "" + count : "");
                    }
                    showRewardAd();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Builds a non-cancelable dialog, 550 by 350, with the given title, wires both buttons to
     * redDialogClickListener, keeps it in redDialog and logs red_show tagged as coming from the
     * home screen.
     */
    private void showLuckyDialog(String title) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());

        builder.setCancelable(false);
        builder.setContentLayout(R.layout.dialog_red);
        builder.setHeight(550);
        builder.setWidth(350);
        builder.setTheme(R.style.Dialog);
        builder.setOnClickListener(R.id.red_close, redDialogClickListener);
        builder.setOnClickListener(R.id.open, redDialogClickListener);
        builder.setText(R.id.titlt_txt, title);

        redDialog = builder.build();
        redDialog.show();

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("from", "home_red");
        MobclickAgent.onEventObject(getActivity(), "red_show", data);
    }

    /**
     * Runs once per fragment instance. Its callback opens the game on a grant for code 202, does
     * nothing on a grant for code 201 and shows a long toast on any denial.
     */
    private void initPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionRequester(this, "key_is_first_permission_guess");
            permissionHelper.setCallback(new PermissionRequester.PermissionCallback() {
                @Override
                public void onResult(boolean granted, int requestCode) {
                    if (granted && requestCode == 202) {
                        openGuessGame();
                    } else if (granted && requestCode == 201) {
                    } else if (!granted) {
                        // The application context is used, so the toast does not depend on this
                        // fragment still being attached.
                        widget.toast.SafeToast.makeText(App.getAppContext(), R.string.permission_not_get, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Writes the balance and packet count, then picks the level labels. With no saved works it
     * shows Lv.1, Lv.2 and an empty bar whatever the tracker holds; otherwise, for example, level
     * 4 with finishCount 2 shows "Lv.4", "Lv.5" and 2 of 6.
     */
    private void refreshUi() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        sumMoney.setText(decimalFormat.format(RewardProgress.getInstance().getSumMoney()));
        int count = RedCountManager.getInstance().getRedCount();
        // A count of 0 is shown as an empty label instead of "0".
        redCount.setText(count != 0 ? "" + count : "");
        List<GameWorkDraw> localWorkList = WorkStore.getInstance().getAllWorks();

        if (CollectionUtils.isEmpty(localWorkList)) {
            levelLeftTv.setText("Lv.1");
            levelRightTv.setText("Lv.2");
            finishProgressBar.setProgress(0);
        } else {
            levelLeftTv.setText("Lv." + LevelProgressTracker.getInstance().getProgress().level);
            levelRightTv.setText("Lv." + (LevelProgressTracker.getInstance().getProgress().level + 1));
            finishProgressBar.setProgress(LevelProgressTracker.getInstance().getProgress().finishCount);
        }
    }

    /**
     * Hands the address to whichever app resolves an ACTION_VIEW intent for that URI.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }
}

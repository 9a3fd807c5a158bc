/*
 * Runs a timed drawing-guess round. The player sketches the named object, and each finished stroke
 * is cropped, squared and shrunk to a 28 by 28 alpha map for GuessPresenter.recognize; the
 * returned predictions are shown, spoken in English locales, and matched against the current
 * game's name. A Timer posts tickProgress to the UI thread every 50 ms while isBlocking is false,
 * and each tick takes 50 ms off a 40000 ms countdown and advances the wave. A match, skip or
 * revive sets gameOver, and the next tick schedules nextRound 500 ms later. Rewarded and
 * interstitial ads gate extra time, hints, skips, revives and reward dialogs: a finished ad only
 * records rewardType or interType for handlePendingReward to act on in onResume, while a missing
 * or failed ad is granted at once through handleReward or handleInter.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ads.core.SdkHolder;
import app.ads.listener.DrawingGuessListener;
import app.ads.listener.RequestListener;
import app.ads.manager.InterstitialAd;
import app.ads.manager.RedCountManager;
import app.ads.manager.RewardProgress;
import app.ads.manager.RewardedAd;
import app.ads.manager.VibrationHelper;
import app.ads.manager.WorkStore;
import app.ads.state.InterstitialState;
import app.ads.state.RewardSource;
import app.ads.state.RewardState;
import app.api.ApiClient;
import app.guess.GuessGameManager;
import app.guess.LevelProgressTracker;
import app.network.observer.CommonResponseObserver;
import app.network.rx.RxUtils;
import app.presenter.GameSavePresenter;
import app.presenter.GuessPresenter;
import app.share.ShareLauncher;
import app.share.ShareManager;
import app.util.AdTimer;
import app.util.BitmapUtils;
import app.util.JsonRequestBodies;
import app.util.LocaleUtils;
import app.util.StoragePermission;
import app.util.TimeUtils;
import base.util.DimenUtils;
import base.util.JsonUtils;
import base.util.PrefUtils;
import base.util.StringUtils;
import base.util.ViewUtils;
import guess.lessons.sketch.how.to.draw.portrait.R;
import leaderboard.dialog.CustomDialog;
import widget.toast.SafeToast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.minovex.learn.to.draw.base.App;
import com.minovex.learn.to.draw.base.PagedListFragment;
import com.minovex.learn.to.draw.bean.AIGuessDrawingData;
import com.minovex.learn.to.draw.bean.AiGuessGameBean;
import com.minovex.learn.to.draw.bean.ApiImageData;
import com.minovex.learn.to.draw.bean.GuessGameResultBean;
import com.minovex.learn.to.draw.bean.SingleGuessGameBean;
import com.minovex.learn.to.draw.bean.UploadImageBean;
import com.minovex.learn.to.draw.bean.UserGuessGameDrawData;
import com.minovex.learn.to.draw.event.ExitFragmentPressedEvent;
import com.minovex.learn.to.draw.event.draw.GameSaveRefreshEvent;
import com.minovex.learn.to.draw.home.view.WdActivity;
import com.minovex.learn.to.draw.login.User;
import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;
import com.minovex.learn.to.draw.widget.CircleProgressbar;
import com.minovex.learn.to.draw.widget.WaveProgressView;
import com.minovex.learn.to.draw.widget.drawview.views.DrawView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Hands itself to GuessPresenter and GameSavePresenter as their listener, so the overridden
 * onImageLoaded, onDrawingLoaded, onLoadFailed, onResult and onComplete below are reached from
 * them. It is also the TextToSpeech init listener and the click listener for every control bound
 * in onViewReady.
 */
public class GuessGameFragment extends PagedListFragment implements View.OnClickListener, DrawingGuessListener,
        TextToSpeech.OnInitListener,RequestListener {

    /**
     * Duration in ms shared by the add-time and round-enter animations.
     */
    private static final int DISPLAY_DURATION = 1000;
    /**
     * Bounding box of the current drawing in view pixels; -1 means no point has been recorded yet.
     * updateBounds fills it, and resetBounds restores the sentinel whenever the canvas is cleared.
     */
    private int maxX = -1;
    private int maxY = -1;
    private int minX = -1;
    private int minY = -1;

    private DrawView drawView;
    private ImageView cropImageView;
    private TextView resultText;
    private ViewGroup adContainer;

    private View drawContainer;

    private View lottieContainer;
    private LottieAnimationView lottieView;
    private LottieAnimationView successLottieView;
    private View closeLottieButton;

    private View addTimeView;
    private View addTimeCloseView;
    private ImageButton addTimeRefuseButton;
    private ImageButton addTimeWatchButton;

    private View autoPlayView;
    private View closeAutoPlayView;
    private ImageButton autoPlayRefuseButton;
    private ImageButton autoPlayWatchButton;

    private View failView;
    private View failCloseView;
    private ImageButton failRefuseButton;
    private ImageButton failWatchButton;

    private ImageView backButton;
    private ImageView addTimeButton;
    private ImageView autoPlayButton;
    private ImageView skipPlayButton;
    private View clearButton;
    private ImageView btnWd;

    private TextView titleText;
    private TextView countdownText;
    private TextView roundNumText;
    private TextView successNumText;
    private TextView guessDrawName;
    private TextView addTimeTimesText;
    private TextView continueNumText;
    private TextView seeLottieTimesText;

    private WaveProgressView progressWave;
    private TextView sumMoneyText;
    private TextView redCountText;

    private ImageView redWdImage;
    private TextView hintText;
    private View addTimeShowView;
    private TextView lottieCardNameText;
    /**
     * Fires the 50 ms tick. It is created in onCreate or onViewReady and cancelled and nulled in
     * onDestroy.
     */
    private Timer timer;
    private ObjectAnimator shakeAnimator;

    private ArrayList<SingleGuessGameBean> gameList = new ArrayList<>();
    /**
     * Position in gameList. It is restored from prefs key game_index in onCreate and written back
     * in onDestroy, so play resumes at the same drawing.
     */
    private int gameIndex = 0;
    private String currentName;
    private GuessPresenter guessPresenter;
    private int roundCount;
    private int seriesCount;
    /**
     * Milliseconds left in the round. Each tick lowers it by 50 down to 0, addTime raises it by
     * 10000 up to 40000, and nextRound resets it to 40000.
     */
    private long remainingTime = 40000L;
    /**
     * gameOver marks a round that is finished but not yet advanced. isDelayedNext marks that the
     * 500 ms nextRound post is already queued, so later ticks do not queue a second one.
     */
    private boolean gameOver, isDelayedNext;
    /**
     * True while a dialog, overlay, tutorial or ad holds the game. The timer task then skips its
     * tick, so the countdown and wave stay frozen; that task reads it on the timer thread.
     */
    private boolean isBlocking;

    private String lottieJson;

    private GameSavePresenter uploadHelper;
    private ArrayList<UploadImageBean> uploadedImages = new ArrayList<>();
    /**
     * Sum of used round time, 40000 minus remainingTime, for each uploaded success; sent as part
     * of total_duration in onDestroy.
     */
    private long totalDrawTime;

    // 跳过逻辑
    private Boolean isSkipNext = false;
    /**
     * Timestamp of the first touch-down, set only while it is still 0.
     */
    private long firstStrokeTime;
    private long lastSubmitTime;

    private TextToSpeech textToSpeech;

    /**
     * Hint allowance: 3 for no-ads users in onCreate or after pending action 12, and nextRound
     * raises it from 0 back to 1.
     */
    private int maxHints = 1;
    /**
     * Prediction names already spoken this round, so buildGuessText leaves them out of later
     * guesses. It is cleared on a correct guess.
     */
    private ArrayList<String> guessedNames = new ArrayList<>();
    /**
     * Time bonuses granted over the whole session. addTime raises it together with timeBonusCount.
     */
    private int totalTimeBonusCount;
    private TextView skipViewText;
    /**
     * Time bonuses in the current round; nextRound resets it to 0.
     */
    private int timeBonusCount;
    /**
     * Set after pending action 11 starts a round from onResume. getRoundPassed, tickProgress and
     * onDestroy then report one round fewer than roundCount.
     */
    private boolean hasPrevRound;

    /**
     * Which action opened the current reward dialog. handleRedDialogClose and the dialog buttons
     * use it to decide what to grant when the dialog ends.
     */
    private RewardSource redFrom = RewardSource.NONE;
    /**
     * Set by the ad onFinish callbacks and acted on by handlePendingReward when the fragment
     * resumes after the ad. onResume then resets it to normal.
     */
    private RewardState rewardType = RewardState.REWARD_NORMAL;
    private InterstitialState interType = InterstitialState.INTER_NORMAL;
    /**
     * Set when WdActivity is opened, so the next onResume only unblocks the game instead of
     * handling a reward.
     */
    private boolean isWdOpened = false;
    private String redTitle = "好运来啦";
    private String redSuccessTitle = "恭喜连续画对";
    /**
     * Value 11 makes the skip link of the reward view, and a pending resume with no known action,
     * save the drawing as a failure and close the page.
     */
    private int dialogType;

    private View ivContainer;

    private View dialogReward;
    private TextView rewardDialogCount;
    private TextView rewardDialogTitle;

    private TextView rewardDialogTimes;

    private CircleProgressbar watchVideoProgress;
    private TextView watchVideoText;

    private CustomDialog redDialog,redResultDialog;

    /**
     * Tick period in ms; also the amount each tick takes off remainingTime.
     */
    private static final int CHECK_PER_MILLIS = 50;
    /**
     * Minimum gap between recognition requests: 300 * 5 = 1500 ms.
     */
    private static final long SUBMIT_INTERVAL_MILLIS = 300 * 5L;

    /**
     * Read in onResume only when hasPendingResume is true: 10 adds time, 11 starts the next round,
     * 12 enables three hints and plays the tutorial. onResume then resets it to -1.
     */
    private int pendingAction;
    private boolean hasPendingResume;
    /**
     * True once the current drawing's tutorial animation has a composition. fetchData clears it
     * before each load, so a previous drawing's tutorial is not offered.
     */
    private boolean hasLottieTutorial;

    /**
     * Buttons on the result dialog built in handlePendingReward. Each one dismisses
     * redResultDialog first. Double plays another rewarded ad with the same reward state.
     */
    View.OnClickListener redResultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.op_red_close:
                    redResultDialog.dismiss();
                    handleRedDialogClose();
                    break;
                case R.id.op_red_continue:
                    redResultDialog.dismiss();
                    handleRedDialogClose();
                    break;
                case R.id.op_red_double:
                    redResultDialog.dismiss();
                    showRewardAd(RewardState.REWARD_RED_FINISHED);
                    break;
                case R.id.op_wd_now:
                    redResultDialog.dismiss();
                    openWdActivity();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Logs the tutorial show with the current drawing's name and streak, then plays the tutorial
     * from the start. The lottieView start listener sets isBlocking, so the countdown pauses while
     * it plays.
     */
    private void showLottieTutorial() {
        Map<String, Object> props = new HashMap<>();
        props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
        props.put("series", seriesCount);
        MobclickAgent.onEventObject(getActivity(), "showhow_show", props);
        // Rewinds the animation so a replay starts from the first frame rather than where the last
        // one stopped.
        lottieView.setProgress(0f);
        lottieContainer.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }

    /**
     * Plays the success animation once from the start; its listener hides the view again on end,
     * cancel or repeat.
     */
    private void showSuccessLottie() {
        successLottieView.setVisibility(View.VISIBLE);
        successLottieView.setProgress(0f);
        successLottieView.playAnimation();
    }

    private void updateCountdownText() {
        if (countdownText != null) {
            countdownText.setText(TimeUtils.formatDuration(remainingTime));
        }
    }

    /**
     * Grows the add-time badge from 1x to 5x while fading it out over DISPLAY_DURATION, all three
     * animators running together.
     */
    private void playAddTimeAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(addTimeShowView, View.SCALE_X, 1f, 5f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(addTimeShowView, View.SCALE_Y, 1f, 5f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(addTimeShowView, View.ALPHA, 1f, 0f);
        set.setDuration(DISPLAY_DURATION);
        set.play(animatorX).with(animatorY).with(alphaAnimator);
        set.start();
    }

    /**
     * Shrinks the drawing name from 5x to normal size while raising its alpha from 0.5 to 1, so a
     * new round's name zooms in.
     */
    private void playRoundEnterAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(guessDrawName, View.SCALE_X, 5f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(guessDrawName, View.SCALE_Y, 5f, 1f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(guessDrawName, View.ALPHA, 0.5f, 1f);
        set.setDuration(DISPLAY_DURATION);
        set.play(animatorX).with(animatorY).with(alphaAnimator);
        set.start();
    }

    /**
     * Hides the tutorial and clears isBlocking before cancelling the animation, which resumes the
     * countdown. The cancel also fires the lottieView cancel listener, which hides the container
     * again if the fragment is still attached.
     */
    private void hideLottieTutorial() {
        lottieContainer.setVisibility(View.GONE);
        isBlocking = false;
        lottieView.cancelAnimation();
    }

    /**
     * Advances to the next drawing and resets the round: time, wave, canvas, result text, bounds
     * and time bonus count. It then loads the new tutorial through fetchData and recomputes the
     * streak label. tickProgress calls it 500 ms after gameOver, and onResume calls it for pending
     * action 11.
     */
    private void nextRound() {
        // Wraps past the last entry. With 10 games and gameIndex 9, it becomes -1 here and 0 after
        // the increment below.
        if (gameIndex >= gameList.size() - 1) {
            gameIndex = -1;
        }
        timeBonusCount = 0;

        // Restores one hint if the allowance has reached 0.
        if (maxHints == 0) {
            maxHints = 1;
        }
        // A skip or revive keeps roundCount, so the label repeats the same number. A normal
        // advance counts the finished round first, for example roundCount 2 shows No.4 after
        // becoming 3.
        if (isSkipNext) {
            roundNumText.setText("No." + (roundCount + 1));
            isSkipNext = false;
        } else {
            roundCount++;
            roundNumText.setText("No." + (roundCount + 1));
        }
        gameIndex++;
        progressWave.setProgress(0);
        drawView.clear();
        lottieCardNameText.setText(gameList.get(gameIndex).getLocalName());
        guessDrawName.setText(gameList.get(gameIndex).getLocalName());
        // Full 40000 ms, matching the cap that addTime uses.
        remainingTime = 40000L;
        updateCountdownText();
        playRoundEnterAnimation();
        // currentName must be set before fetchData, which loads the tutorial by this name.
        currentName = gameList.get(gameIndex).getName();
        resultText.setText("");
        resetBounds();

        autoPlayButton.setVisibility(View.VISIBLE);

        // Clears hasLottieTutorial and requests the tutorial data; onImageLoaded receives it.
        fetchData();
        // Streak shown in the label and sent with every analytics event until the next round.
        seriesCount = getRoundPassed();
        successNumText.setText("本局连续画对" + String.valueOf(seriesCount) + "张");
        MobclickAgent.onEvent(getActivity(), "game_start", getResources().getString(gameList.get(gameIndex).getLocalName()));
    }

    private void setTitleText() {
        titleText.setText(R.string.fragment_game_save_title);
    }

    public static GuessGameFragment newInstance() {
        Bundle args = new Bundle();
        GuessGameFragment fragment = new GuessGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets isBlocking so the countdown stays frozen while WdActivity is in front. isWdOpened makes
     * handlePendingReward unblock on return.
     */
    private void openWdActivity() {
        isWdOpened = true;
        isBlocking = true;
        WdActivity.start(getActivity());
    }

    /**
     * Grants what the reward dialog's source was offering, once the dialog is gone by button,
     * interstitial or ad. RED_COUNT and SUCCESS only unblock, since a success round is already
     * over. ADD_TIME adds time, AUTO_PLAY shows the tutorial, ERASER clears the canvas, and SKIP
     * ends the round without counting it.
     */
    private void handleRedDialogClose() {
        if (redFrom == RewardSource.FROM_RED_COUNT) {
            isBlocking = false;
        } else if (redFrom == RewardSource.FROM_ADD_TIME) {
            isBlocking = false;
            addTime();
        } else if (redFrom == RewardSource.FROM_AUTO_PLAY) {
            // Only when a tutorial composition loaded; otherwise it unblocks and shows a toast.
            // The tutorial's own start listener keeps isBlocking true.
            if (hasLottieTutorial) {
                showLottieTutorial();
            } else {
                isBlocking = false;
                SafeToast.makeText(getContext(), R.string.no_times_to_see_lottie, Toast.LENGTH_SHORT).show();
            }

        } else if (redFrom == RewardSource.FROM_ERASER) {
            isBlocking = false;
            if (drawView != null) {
                drawView.clear();
                resetBounds();
            }
        } else if (redFrom == RewardSource.FROM_SKIP) {
            // Together with isSkipNext, the next tick moves on through nextRound without raising
            // roundCount.
            isBlocking = false;
            gameOver = true;
            isSkipNext = true;
        } else if (redFrom == RewardSource.FROM_SUCCESS) {
            // The round was already ended by the correct guess in onDrawingLoaded, so only the
            // pause is lifted.
            isBlocking = false;

        }
    }

    /**
     * Runs on every onResume and acts on the result that an ad's onFinish callback recorded while
     * the ad covered the fragment. onResume resets both states right after, so each result is
     * handled once.
     */
    private void handlePendingReward() {
        // Returning from WdActivity takes priority over any recorded ad result.
        if (isWdOpened) {
            isBlocking = false;
            isWdOpened = false;
            return;
        }

        // No ad finished since the last resume.
        if (rewardType == RewardState.REWARD_NORMAL && interType == InterstitialState.INTER_NORMAL) {
            return;
        }
        // The reward ad from the reward dialog finished: the dialog is dismissed, RewardProgress
        // advances, and a result dialog shows the current reward, the total and the remaining gap.
        if (rewardType == RewardState.REWARD_RED_FINISHED) {
            redDialog.dismiss();
            // Two fixed decimals; for example 1.5 is shown as 1.50.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Runs before the builder reads currentReward, sumMoney and remainder, so the dialog
            // shows the updated values.
            RewardProgress.getInstance().advance();


            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setContentLayout(R.layout.dialog_op_red)
                    .setHeight(650)
                    .setWidth(350)

                    .setTheme(R.style.Dialog)
                    .setOnClickListener(R.id.op_wd_now, redResultClickListener)
                    .setOnClickListener(R.id.op_red_double, redResultClickListener)
                    .setOnClickListener(R.id.op_red_continue, redResultClickListener)
                    .setOnClickListener(R.id.op_red_close, redResultClickListener)
                    .setText(R.id.op_aquiredMoney, decimalFormat.format(RewardProgress.getInstance().currentReward))
                    .setText(R.id.op_sumMoney, decimalFormat.format(RewardProgress.getInstance().sumMoney))
                    .setText(R.id.op_gapMoney, decimalFormat.format(RewardProgress.getInstance().remainder))
            ;
            redResultDialog = builder.build();
            redResultDialog.show();
            refreshSumMoney();


            // Logs the result dialog with a tag for the source that opened the reward dialog.
            switch (redFrom) {
                case FROM_RED_COUNT: {
                    Map<String, Object> props = new HashMap<>();
                    props.put("from", "game_red");
                    MobclickAgent.onEventObject(getActivity(), "red_result_show", props);
                }
                break;

                case FROM_AUTO_PLAY: {
                    Map<String, Object> props = new HashMap<>();
                    props.put("from", "hint_back");
                    MobclickAgent.onEventObject(getActivity(), "red_result_show", props);
                }
                break;
                case FROM_ADD_TIME: {
                    Map<String, Object> props = new HashMap<>();
                    props.put("from", "overtime_back");
                    MobclickAgent.onEventObject(getActivity(), "red_result_show", props);
                }
                break;
                case FROM_SUCCESS: {
                    Map<String, Object> props = new HashMap<>();
                    props.put("from", "success_3");
                    MobclickAgent.onEventObject(getActivity(), "red_result_show", props);
                }

                break;
                case FROM_SKIP: {
                    Map<String, Object> props = new HashMap<>();
                    props.put("from", "pass_3");
                    MobclickAgent.onEventObject(getActivity(), "red_result_show", props);
                }

                break;
                default:
                    break;
            }
        } else if (rewardType == RewardState.REWARD_SKILL_ADD_TIME_FINISHED) {
            // The add-time ad finished: the offer closes and the reward dialog opens with source
            // ADD_TIME, so the 10000 ms are added only when that dialog closes.
            if (addTimeView != null && addTimeView.getVisibility() == View.VISIBLE) {
                addTimeView.setVisibility(View.GONE);
            }
            showRedDialog(RewardSource.FROM_ADD_TIME, redTitle);
            Map<String, Object> props = new HashMap<>();
            props.put("from", "overtime_back");
            MobclickAgent.onEventObject(getActivity(), "red_show", props);
        } else if (rewardType == RewardState.REWARD_SKILL_AUTO_PLAY_FINISHED) {
            if (autoPlayView != null && autoPlayView.getVisibility() == View.VISIBLE) {
                autoPlayView.setVisibility(View.GONE);
            }
            // Same flow for the hint: the tutorial plays only when the reward dialog closes.
            showRedDialog(RewardSource.FROM_AUTO_PLAY, redTitle);
            Map<String, Object> props = new HashMap<>();
            props.put("from", "hint_back");
            MobclickAgent.onEventObject(getActivity(), "red_show", props);
        } else if (rewardType == RewardState.REWARD_CONTINUE_FAIL_FINISHED) {
            if (failView != null && failView.getVisibility() == View.VISIBLE) {
                failView.setVisibility(View.GONE);
            }
            // The revive ad finished: the round ends as a skip, so the next tick moves on without
            // counting it.
            isBlocking = false;
            gameOver = true;
            isSkipNext = true;
        } else {
            // Interstitial results: after the reward dialog's close ad, the dialog's own source is
            // granted; after the fail-exit ad, the failed drawing is saved and the page closes.
            if (interType == InterstitialState.INTER_RED_CLOSE_FINISHED) {
                redDialog.dismiss();
                handleRedDialogClose();
            } else if (interType == InterstitialState.INTER_FAIL_EXIT_FINISHED) {

                if (failView != null && failView.getVisibility() == View.VISIBLE) {
                    failView.setVisibility(View.GONE);
                }
                isBlocking = false;
                if (shakeAnimator != null) {
                    shakeAnimator.cancel();
                }

                // Saved as a failure before closing, so the drawing is recorded in the last-failed
                // prefs keys.
                saveDrawing(false,drawView.getContentBitmap());

                closePage();

            }
        }

    }

    /**
     * Shows the RewardProgress total with two decimals.
     */
    private void refreshSumMoney() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        sumMoneyText.setText(decimalFormat.format(RewardProgress.getInstance().getSumMoney()));

    }

    /**
     * Refreshes the total and the red count; a count of 0 shows an empty label instead of 0.
     */
    private void refreshMoneyAndRed() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        sumMoneyText.setText(decimalFormat.format(RewardProgress.getInstance().getSumMoney()));
        int redCount = RedCountManager.getInstance().getRedCount();
        redCountText.setText(redCount != 0 ? redCount + "" : "");
    }

    /**
     * Restores the -1 sentinel, so the next touch starts a new bounding box.
     */
    private void resetBounds() {
        maxX = -1;
        maxY = -1;
        minY = -1;
        minX = -1;
    }

    /**
     * Rejects a request without a presenter, while a round waits to advance, or within 1500 ms of
     * the last one. For example, a stroke ending 900 ms after a submission is not sent.
     */
    private boolean canSubmitDrawing() {
        if (guessPresenter == null) {
            return false;
        }
        if (gameOver || isDelayedNext) {
            return false;
        }
        if (System.currentTimeMillis() - lastSubmitTime < SUBMIT_INTERVAL_MILLIS) {
            return false;
        }
        return true;
    }

    /**
     * Handles back from the EventBus and from the back button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitFragmentPressed(ExitFragmentPressedEvent event) {
        // While anything blocks, back only hides the tutorial container and clears isBlocking, so
        // the page stays open. Otherwise the page closes.
        if (isBlocking) {
            hideLottieTutorial();
        } else {
            closePage();
        }
    }



    @Override
    public void onClick(View view) {
        Map<String, Object> props;
        switch (view.getId()) {
            // Opens the hint offer and freezes the countdown; watching the ad leads to the
            // tutorial.
            case R.id.autoPlay:
                // 提示
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "hint_clk", props);
                isBlocking = true;
                autoPlayView.setVisibility(View.VISIBLE);
                MobclickAgent.onEventObject(getActivity(), "hint_show", props);
                break;
            case R.id.close_auto_play:
                // 关闭提示
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "hint_close", props);
                isBlocking = false;
                autoPlayView.setVisibility(View.GONE);
                break;
            // Clears the canvas and the bounding box so the next stroke starts fresh; no ad is
            // involved.
            case R.id.clear_drawing:
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "eraser_clk", props);
                if (drawView != null) {
                    drawView.clear();
                    resetBounds();
                }
                break;

            // Skip link of the reward view: stops its progress ring and hides it.
            case R.id.skip_view:
                watchVideoProgress.stop();
                dialogReward.setVisibility(View.GONE);
                // With dialogType 11 the skip ends the game: the drawing is saved as a failure and
                // the page closes.
                if (dialogType == 11){
                    saveDrawing(false,drawView.getContentBitmap());
                    closePage();
                }


                break;
            // Tapping the container only stops and hides the reward view.
            case R.id.iv_container:
                watchVideoProgress.stop();
                dialogReward.setVisibility(View.GONE);


                break;
            // Opens the add-time offer and freezes the countdown until it is closed or the ad flow
            // ends.
            case R.id.ic_add_time:
                // 加时
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "overtime_clk", props);
                isBlocking = true;
                addTimeView.setVisibility(View.VISIBLE);
                MobclickAgent.onEventObject(getActivity(), "overtime_show", props);
                break;

            case R.id.skill_add_time_close:
                // 关闭加时
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "overtime_close_clk", props);
                isBlocking = false;
                addTimeView.setVisibility(View.GONE);
                break;
            // Declining the offer only unblocks the game.
            case R.id.skill_add_time_refuse:
                // 放弃加时
                isBlocking = false;
                addTimeView.setVisibility(View.GONE);
                break;

            // showRewardAd either records the result for onResume or, without a ready ad, adds the
            // time at once.
            case R.id.skill_add_time_watch:
                // 看广告加时
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "overtime_confirm", props);
                showRewardAd(RewardState.REWARD_SKILL_ADD_TIME_FINISHED);
                break;

            case R.id.skill_auto_play_refuse:
                // 放弃提示
                isBlocking = false;
                autoPlayView.setVisibility(View.GONE);
                break;
            case R.id.skill_auto_play_watch:
                // 看广告提示
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "hint_confirm", props);
                showRewardAd(RewardState.REWARD_SKILL_AUTO_PLAY_FINISHED);
                break;
            case R.id.close_lottie:
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "showhow_close_clk", props);
                hideLottieTutorial();
                break;

            // skipCounter counts skips. When RedCountManager reports a skip due, the skip waits
            // for the reward dialog and is applied in handleRedDialogClose. Otherwise the round
            // ends at once without counting it.
            case R.id.skipPlay:
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "pass_clk", props);
                props = new HashMap<>();
                props.put("from", "pass_3");
                MobclickAgent.onEventObject(getActivity(), "red_show", props);

                VibrationHelper.vibrate(getActivity());
                RedCountManager.getInstance().skipCounter++;
                if (RedCountManager.getInstance().isSkipDue()) {
                    showRedDialog(RewardSource.FROM_SKIP, redTitle);
                } else {
                    gameOver = true;
                    isSkipNext = true;
                }

                break;

            // Close and refuse on the fail view both show the interstitial, then save the drawing
            // as failed and close the page.
            case R.id.fail_close:
                //退出
                MobclickAgent.onEvent(getActivity(), "failure_close");
                showInterAd(InterstitialState.INTER_FAIL_EXIT_FINISHED);
                break;


            case R.id.fail_refuse:
                MobclickAgent.onEvent(getActivity(), "failure_refuse");
                showInterAd(InterstitialState.INTER_FAIL_EXIT_FINISHED);
                break;

            // Revive: the reward ad leads to the round being skipped rather than the game ending.
            case R.id.fail_watch:
                MobclickAgent.onEvent(getActivity(), "failure_revive");
                showRewardAd(RewardState.REWARD_CONTINUE_FAIL_FINISHED);
                break;
            // Same path as a system back press, including the isBlocking check.
            case R.id.imgBack:
                props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "game_back_clk", props);

                onExitFragmentPressed(new ExitFragmentPressedEvent());
                break;

            case R.id.btn_wd:
                MobclickAgent.onEvent(getActivity(), "game_wd_clk");
                openWdActivity();
                break;
            // The saved red count can be spent only while it is positive; the dialog opened here
            // lowers it when opened.
            case R.id.red_wd_img:
                MobclickAgent.onEvent(getActivity(), "game_red_clk");
                int redCount = RedCountManager.getInstance().getRedCount();
                if (redCount > 0) {
                    showRedDialog(RewardSource.FROM_RED_COUNT, redTitle);
                    props = new HashMap<>();
                    props.put("from", "game_red");
                    MobclickAgent.onEventObject(getActivity(), "red_show", props);
                }
                break;

            default:
                break;
        }


    }

    /**
     * Loads the drawing list and restores the saved index before any view exists. The presenter,
     * timer and hint allowance are set up only when the list has entries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(getActivity(), "game_show");
        gameList.addAll(GuessGameManager.getInstance().getGuessGames());
        gameIndex = PrefUtils.getInt("game_index", 0);
        if (gameList != null && gameList.size() != 0) {
            // newInstance always attaches a Bundle, so for instances it creates currentName starts
            // as the saved game's name.
            if (getArguments() != null) {
                currentName = gameList.get(gameIndex).getName();
            }
            if (guessPresenter == null) {
                guessPresenter = new GuessPresenter(this);
            }
            timer = new Timer();

            // No-ads users get three hints instead of one.
            if (User.getInstance().isNoAds()){
                maxHints = 3;
            }
        }
    }

    /**
     * Saves the index and releases the speech engine, EventBus registration, presenter, progress
     * ring and timer. It then reports rounds passed and, for a logged-in user with at least one
     * uploaded drawing, uploads a game result.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the current index, so the next session reopens this drawing.
        PrefUtils.putInt("game_index", gameIndex);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        if (guessPresenter != null) {
            guessPresenter.detach();
        }
        if (watchVideoProgress != null) {
            watchVideoProgress.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Rounds passed, one fewer when the last round came from pending action 11 and never below
        // 0; for example roundCount 5 gives 4.
        int passed = roundCount;
        if (hasPrevRound){
            passed = roundCount-1 >= 0? roundCount-1 : 0;
        }
        EventBus.getDefault().post(new GameSaveRefreshEvent(passed));
        // No result is sent without uploaded drawings or without a login, since uploadWork adds
        // drawings only for logged-in users.
        if (uploadedImages.size() == 0 || !User.getInstance().isLogin()) {
            return;
        }
        GuessGameResultBean bean = new GuessGameResultBean();
        bean.setCompetition(uploadedImages);
        LevelProgressTracker.getInstance().refresh();
        bean.setLevel(LevelProgressTracker.getInstance().getProgress().level);
        bean.setRound_pass(passed);
        // Adds 5000 ms for each time bonus beyond timeBonusCount, floored at 0. timeBonusCount
        // resets every round, but totalTimeBonusCount never does. For example, 3 and 1 add
        // 2 * 5000 = 10000 ms.
        bean.setTotal_duration(totalDrawTime + (totalTimeBonusCount - timeBonusCount > 0? totalTimeBonusCount - timeBonusCount:0) * 5000);
        RequestBody requestBody = JsonRequestBodies.toRequestBody(bean);
        // Sent on the IO scheduler with results on the main thread; both success and failure are
        // ignored.
        ApiClient.guessService()
                .uploadGameResult(requestBody)
                .compose(RxUtils.ioToMain())
                .subscribe(new CommonResponseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(@NonNull CommonResponse response) {
                    }

                    @Override
                    public void onFailure(@NonNull Throwable e) {
                    }
                });
    }

    // implement TextToSpeech.OnInitListener
    @Override
    public void onInit(int status) {
        // Sets US English only after the engine reports a successful start; speech is only used in
        // English locales.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resuming is where ad and activity results are applied, since the ads and WdActivity cover
     * the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Must run before the two resets below, which clear the states it reads.
        handlePendingReward();
        rewardType = RewardState.REWARD_NORMAL;
        interType = InterstitialState.INTER_NORMAL;
        // A pending action runs once: the flag is cleared first and pendingAction goes back to -1.
        if (hasPendingResume) {
            hasPendingResume = false;
            switch (pendingAction) {
                case 10:
                    addTime();
                    break;
                // The round started this way is flagged by hasPrevRound, which lowers the reported
                // rounds passed by one.
                case 11:
                    nextRound();
                    hasPrevRound = true;
                    break;
                case 12:
                    maxHints = 3;
                    showLottieTutorial();
                    break;
                // Any other action with dialogType 11 ends the game, saving the drawing as a
                // failure.
                default: {
                    if (dialogType == 11) {
                        saveDrawing(false,drawView.getContentBitmap());
                        closePage();
                    }
                }
                    break;
            }
            pendingAction = -1;
        }
        // Runs on every resume after the reward handling.
        AdTimer.checkAndRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * lottieJson must be read before loadSuccessLottie, which parses it. The ad counters reset each
     * time the view is created.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RedCountManager.getInstance().resetCounters();
        refreshMoneyAndRed();
        lottieJson=readAsset("lottie_success.json",getActivity());
        loadSuccessLottie();
        successLottieView.setVisibility(View.GONE);

        if (gameList != null && gameList.size() != 0) {
            if (guessPresenter == null) {
                guessPresenter = new GuessPresenter(this);
            }
            // Uses the application context; onInit sets the language once the engine is ready.
            textToSpeech = new TextToSpeech(App.getAppContext(), this);
            setTitleText();
            resetRoundUi();
            // Registered only when there are drawings, for onExitFragmentPressed; onDestroy
            // unregisters it.
            EventBus.getDefault().register(this);
            lottieContainer.setClickable(true);
            uploadHelper = new GameSavePresenter(this);
            // Only SdkHolder's constructor runs; the instance is not kept.
            new EmptyTask();
        }
    }

    /**
     * Moves the wave back by 200 steps, floored at 0. At one step per 50 ms tick, 200 steps are
     * 10000 ms, which matches the 10000 ms that addTime puts back on the countdown.
     */
    private void rewindWaveProgress() {
        if (progressWave.getProgress() > 200) {
            progressWave.setProgress(progressWave.getProgress() - 200);
        } else {
            progressWave.setProgress(0);
        }
    }

    /**
     * Crops the drawing to its bounding box, pads it to a square and scales it to 28 by 28 without
     * filtering, then sends its alpha map for recognition. A null crop stops here. The map is
     * built even when canSubmitDrawing refuses, but only a permitted request updates
     * lastSubmitTime.
     */
    private void submitDrawing() {
        // The 4 pixel margin widens the box on the left and top. With minX 100 and maxX 300, the
        // crop starts at x 96 and is 204 wide, ending at 300.
        Bitmap bitmap = BitmapUtils.crop(drawView.getContentBitmap(),
                minX - 4,
                minY - 4, maxX - minX + 4, maxY - minY + 4);

        if (bitmap == null) {
            return;
        }

        // Squaring first keeps the aspect ratio when scaling to 28 by 28.
        bitmap = squareBitmap(bitmap);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 28, 28, false);

        ArrayList<ArrayList<Integer>> map = BitmapUtils.getAlphaMap(scaledBitmap);
        if (canSubmitDrawing()) {
            UserGuessGameDrawData userGuessGameDrawData = new UserGuessGameDrawData();
            userGuessGameDrawData.setImg(map);
            guessPresenter.recognize(userGuessGameDrawData);
            lastSubmitTime = System.currentTimeMillis();
        }
    }

    /**
     * Grants one time bonus: up to 10000 ms more, capped at 40000, plus the badge animation and a
     * 200-step wave rewind. For example 12000 becomes 22000, and 35000 becomes 40000.
     */
    private void addTime() {
        timeBonusCount ++;
        totalTimeBonusCount++;
        remainingTime = (remainingTime + 10000L) < 40000L
                ? (remainingTime + 10000L)
                : 40000L;
        updateCountdownText();
        playAddTimeAnimation();
        rewindWaveProgress();
    }

    /**
     * One 50 ms step of the round, run on the UI thread by the timer task. An ended round queues
     * nextRound once; a full wave with the shake running opens the fail view; otherwise the
     * countdown drops and the wave advances.
     */
    private void tickProgress() {
        if (gameOver) {
            if (isDelayedNext) {
                return;
            }
            // Handler created on the UI thread, so nextRound runs on the main looper 500 ms later.
            // The attached check skips the advance if the fragment has gone in that time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && isAdded()) {
                        nextRound();
                        // The new round no longer needs the previous failed drawing's path.
                        PrefUtils.remove("key_last_failed_draw_path");

                        gameOver = false;
                        isDelayedNext = false;
                    }
                }

            }, 500);
            // Set after posting, so the ticks within those 500 ms return at the check above.
            isDelayedNext = true;
            return;
        }
        if (progressWave.getProgress() >= progressWave.getMax()) {
            // The shake starts once progress passes 70% of max, so it is normally running by the
            // time the wave is full. Opening the fail view sets isBlocking, which stops further
            // ticks.
            if (shakeAnimator != null && shakeAnimator.isRunning()) {

                isBlocking = true;
                VibrationHelper.vibrate(getActivity());
                playSoundEffect(R.raw.failure);
                failView.setVisibility(View.VISIBLE);

                // Shown as the run length: roundCount, or one less when the last round came from
                // pending action 11, never below 0.
                int count = roundCount;
                if (hasPrevRound){
                    count = roundCount-1 >= 0?roundCount-1:0 ;
                }
                continueNumText.setText(String.valueOf(count));

                Map<String, Object> props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "game_failure", props);
                MobclickAgent.onEventObject(getActivity(), "failure_dlg_show", props);
            }
        } else {
            // Floors the countdown at 0, so a last tick with 30 ms left shows 0 rather than -20.
            if (remainingTime - CHECK_PER_MILLIS > 0) {
                remainingTime -= CHECK_PER_MILLIS;
            } else {
                remainingTime = 0;
            }
            updateCountdownText();

            // Past 70% of max the wave shakes and the time turns red. Below it, after a rewind by
            // addTime, the shake stops and the colour returns to black.
            if (progressWave.getProgress() > progressWave.getMax() * 0.7f) {
                if (drawContainer != null) {
                    shakeView(progressWave);
                }
                countdownText.setTextColor(Color.RED);

            } else {
                if (shakeAnimator != null && shakeAnimator.isRunning()) {
                    shakeAnimator.cancel();
                }
                countdownText.setTextColor(Color.BLACK);

            }
            // One step per tick; rewindWaveProgress takes back 200 steps.
            progressWave.setProgress(progressWave.getProgress() + 1);
        }
    }

    /**
     * roundCount, less one when hasPrevRound is set, floored at 0; for example 0 stays 0.
     */
    private int getRoundPassed(){
        int passed = roundCount;
        if (hasPrevRound){
            passed = roundCount-1 >= 0?roundCount-1:0 ;
        }
        return passed;
    }

    /**
     * Sets up the first round's labels without advancing the index; a zero name resource id leaves
     * the name labels unchanged.
     */
    private void resetRoundUi() {
        roundNumText.setText("No." + 1);
        if (gameList.get(gameIndex).getLocalName() != 0) {
            lottieCardNameText.setText(gameList.get(gameIndex).getLocalName());
            guessDrawName.setText(gameList.get(gameIndex).getLocalName());
        }
        updateCountdownText();
        playRoundEnterAnimation();
    }

    /**
     * Called by nextRound for each new drawing; onImageLoaded or onLoadFailed follows.
     */
    @Override
    protected void fetchData() {
        // Cleared before the request, so the hint offer cannot use the previous drawing's tutorial
        // while the new one loads.
        hasLottieTutorial = false;
        guessPresenter.loadImageData(currentName);
    }

    /**
     * A parse error is logged, and the success animation then has no composition.
     */
    public void loadSuccessLottie() {
        try {
            LottieCompositionFactory.fromJsonString(lottieJson, "lottie_success.json").addListener(composition -> {
                if (composition != null) {
                    successLottieView.setComposition(composition);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QUEUE_FLUSH drops any speech still queued, so a new guess interrupts the previous one.
     */
    private void speakText(String text) {
        if (textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guess_game_new, container, false);
    }

    /**
     * Binds every view, wires the click and animation listeners, starts the 50 ms timer and tracks
     * touches for the bounding box. It must run before onViewCreated, whose calls use these views.
     */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        drawView = ViewUtils.findView(view, R.id.drawView);
        clearButton = ViewUtils.findView(view, R.id.clear_drawing);
        progressWave = ViewUtils.findView(view, R.id.wave_progress_view);
        autoPlayButton = ViewUtils.findView(view, R.id.autoPlay);
        skipPlayButton = ViewUtils.findView(view, R.id.skipPlay);
        lottieContainer = ViewUtils.findView(view, R.id.lottie_container);
        closeLottieButton = ViewUtils.findView(view, R.id.close_lottie);
        drawContainer = ViewUtils.findView(view, R.id.draw_container);

        addTimeView = ViewUtils.findView(view, R.id.skill_add_time);
        addTimeCloseView = ViewUtils.findView(view, R.id.skill_add_time_close);
        addTimeRefuseButton = ViewUtils.findView(view, R.id.skill_add_time_refuse);
        addTimeWatchButton = ViewUtils.findView(view, R.id.skill_add_time_watch);

        autoPlayView = ViewUtils.findView(view, R.id.skill_auto_play);
        closeAutoPlayView = ViewUtils.findView(view, R.id.close_auto_play);
        autoPlayRefuseButton = ViewUtils.findView(view, R.id.skill_auto_play_refuse);
        autoPlayWatchButton = ViewUtils.findView(view, R.id.skill_auto_play_watch);

        failView = ViewUtils.findView(view, R.id.fail);
        failCloseView = ViewUtils.findView(view, R.id.fail_close);
        failRefuseButton = ViewUtils.findView(view, R.id.fail_refuse);
        failWatchButton = ViewUtils.findView(view, R.id.fail_watch);

        continueNumText = ViewUtils.findView(view, R.id.continue_num);
        sumMoneyText = ViewUtils.findView(view, R.id.sum_money);
        redCountText = ViewUtils.findView(view, R.id.red_count);
        redWdImage = ViewUtils.findView(view, R.id.red_wd_img);

        backButton = ViewUtils.findView(view, R.id.imgBack);
        titleText = ViewUtils.findView(view, R.id.title);
        backButton.setOnClickListener(this);
        addTimeButton = ViewUtils.findView(view, R.id.ic_add_time);
        addTimeButton.setOnClickListener(this);

        lottieView = ViewUtils.findView(view, R.id.lottieAnimationView);

        successLottieView= ViewUtils.findView(view,R.id.lottieSuccessView);

        adContainer = ViewUtils.findView(view, R.id.ad_container);

        roundNumText = ViewUtils.findView(view, R.id.number_guess_draw);
        successNumText = ViewUtils.findView(view, R.id.success_draw_num);
        guessDrawName = ViewUtils.findView(view, R.id.guess_draw_name);
        hintText = ViewUtils.findView(view, R.id.hint_txt);
        addTimeShowView = ViewUtils.findView(view, R.id.add_time_show_view);

        lottieCardNameText = ViewUtils.findView(view, R.id.lottie_card_name);
        addTimeTimesText = ViewUtils.findView(view, R.id.add_time_times_tv);

        cropImageView = ViewUtils.findView(view, R.id.crop_image);
        resultText = ViewUtils.findView(view, R.id.result_tv);
        countdownText = ViewUtils.findView(view, R.id.guess_draw_time);
        seeLottieTimesText = ViewUtils.findView(view, R.id.see_lottie_times_tv);

        dialogReward = ViewUtils.findView(view,R.id.dialog_reward);
        rewardDialogTitle = ViewUtils.findView(view,R.id.reward_dialog_title);
        rewardDialogCount = ViewUtils.findView(view,R.id.reward_dialog_count);
        rewardDialogTimes = ViewUtils.findView(view,R.id.reward_dialog_times);
        watchVideoProgress = ViewUtils.findView(view,R.id.watch_video_iv);
        skipViewText = ViewUtils.findView(view,R.id.skip_view);
        watchVideoText = ViewUtils.findView(view,R.id.watch_video_tv);
        ivContainer = ViewUtils.findView(view,R.id.iv_container);
        skipViewText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btnWd = view.findViewById(R.id.btn_wd);

        // The tutorial pauses the game while it plays. Cancel or the first repeat unblocks and
        // hides it, so it plays through once; the end callback does nothing.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isBlocking = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isBlocking = false;
                if (getActivity() != null && isAdded() && lottieContainer != null) {
                    lottieContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isBlocking = false;
                if (getActivity() != null && isAdded() && lottieContainer != null) {
                    lottieContainer.setVisibility(View.GONE);
                }
            }
        });

        // The success animation hides itself whichever way it stops.
        successLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                successLottieView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                successLottieView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                successLottieView.setVisibility(View.GONE);

            }
        });

        closeLottieButton.setOnClickListener(this);
        addTimeCloseView.setOnClickListener(this);
        addTimeRefuseButton.setOnClickListener(this);
        addTimeWatchButton.setOnClickListener(this);
        closeAutoPlayView.setOnClickListener(this);
        autoPlayRefuseButton.setOnClickListener(this);
        autoPlayWatchButton.setOnClickListener(this);
        failCloseView.setOnClickListener(this);
        failRefuseButton.setOnClickListener(this);
        failWatchButton.setOnClickListener(this);
        autoPlayButton.setOnClickListener(this);

        skipPlayButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        skipViewText.setOnClickListener(this);
        ivContainer.setOnClickListener(this);


        redWdImage.setOnClickListener(this);
        btnWd.setOnClickListener(this);

        User.getInstance().isNoAds();

        // onCreate creates the timer only when the list is not empty; this covers the other case.
        if (timer == null) {
            timer = new Timer();
        }
        // Runs at a fixed delay of 50 ms on the timer's own thread. The task checks attachment and
        // isBlocking there, then hands tickProgress to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded() && progressWave != null) {
                    if (isBlocking) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tickProgress();
                        }
                    });
                }
            }
        }, CHECK_PER_MILLIS, CHECK_PER_MILLIS);


        // Every touch point widens the bounding box; lifting the finger submits the drawing,
        // subject to the 1500 ms gap.
        drawView.setMoveListener(new DrawView.OnMoveListener() {
            @Override
            public void onTouchDown(float touchX, float touchY, long time) {
                updateBounds(touchX, touchY);

                if (firstStrokeTime == 0) {
                    firstStrokeTime = time;
                }
            }

            @Override
            public void onTouchUp(float touchX, float touchY, long time) {
                updateBounds(touchX, touchY);
                submitDrawing();
            }

            @Override
            public void onTouchMove(float touchX, float touchY, long time) {
                updateBounds(touchX, touchY);

            }
        });
    }


    /**
     * With an ad ready, the ad is shown: onStart freezes the game, onFinish only records type for
     * handlePendingReward on resume, and onFail grants at once through handleReward. Without a
     * ready ad the reward is granted at once and another ad is loaded.
     */
    private void showRewardAd(RewardState type){
        if (RewardedAd.isReady()) {
            RewardedAd.show(getActivity());
            RewardedAd.getInstance().setListener(new RewardedAd.RewardListener() {
                @Override
                public void onStart() {
                    MobclickAgent.onEvent(getActivity(),"ad_reward_start");
                    isBlocking = true;

                }

                @Override
                public void onFinish() {
                    MobclickAgent.onEvent(getActivity(),"ad_reward_finish");
                    // Applied in onResume, after the ad screen has closed.
                    rewardType = type;
                }

                @Override
                public void onFail() {
                    MobclickAgent.onEvent(getActivity(),"ad_reward_failure");
                    handleReward(type);
                }

                @Override
                public void onReward() {

                }
            });
        }else {
            handleReward(type);
            RewardedAd.loadAd();
        }
    }

    /**
     * Same pattern for interstitials: onFinish records type for onResume, while failure or no
     * ready ad runs handleInter at once and loads another.
     */
    private void showInterAd(InterstitialState type) {
        if (InterstitialAd.isReady()) {
            InterstitialAd.show(getActivity());
            InterstitialAd.getInstance().setListener(new InterstitialAd.InterstitialListener() {
                @Override
                public void onStart() {
                    MobclickAgent.onEvent(getActivity(),"ad_inter_start");
                    isBlocking = true;

                }

                @Override
                public void onFinish() {
                    MobclickAgent.onEvent(context,"ad_inter_finish");
                    interType = type;

                }

                @Override
                public void onFail() {
                    MobclickAgent.onEvent(context,"ad_inter_failure");
                    handleInter(type);
                }
            });
        }else {
            handleInter(type);
            InterstitialAd.loadAd();
        }
    }

    /**
     * Shown only while attached, since the load can finish after the fragment is gone.
     */
    @Override
    public void onLoadFailed() {
        if (getActivity() != null && isAdded()) {
            showLoadFailed(true);
        }
    }

    /**
     * Empty text leaves the previous result on screen.
     */
    private void showResultText(final String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        resultText.setText(text);
    }

    /**
     * Ignores negative coordinates. The first valid point sets all four edges; later points only
     * widen them, truncated to int.
     */
    private void updateBounds(float x, float y) {
        if (x < 0 || y < 0) {
            return;
        }
        if (minX == -1) {
            minX = (int) x;
        }
        if (minY == -1) {
            minY = (int) y;
        }
        if (maxX == -1) {
            maxX = (int) x;
        }
        if (maxY == -1) {
            maxY = (int) y;
        }

        if (x < minX) {
            minX = (int) x;
        }
        if (x > maxX) {
            maxX = (int) x;
        }
        if (y < minY) {
            minY = (int) y;
        }
        if (y > maxY) {
            maxY = (int) y;
        }
    }

    /**
     * Pads the shorter side so the image becomes a square with the original centered; a 200 by 100
     * bitmap becomes 200 by 200. A square input is returned as is.
     */
    private Bitmap squareBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        if (width > height) {
            Bitmap paddedBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_4444);
            return BitmapUtils.overlayCentered(paddedBitmap, origin, false);
        } else if (width < height) {
            Bitmap paddedBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_4444);
            return BitmapUtils.overlayCentered(paddedBitmap, origin, false);
        }
        return origin;
    }

    /**
     * Builds the spoken guess: a random opener, then each new prediction name, localized when
     * stringResIds has it and otherwise the raw name with an extra space. A comma follows every
     * entry except the last index. Returns null when detached, and an empty string when nothing
     * was added.
     */
    private String buildGuessText(ArrayList<AiGuessGameBean> aiGuessGameList) {
        if (getActivity() == null || !isAdded()) {
            return null;
        }
        String[] openers = { getString(R.string.i_guess_1),getString(R.string.i_guess_2),
                getString(R.string.i_guess_3),getString(R.string.i_guess_4),getString(R.string.i_guess_5)};
        // The bound of 5 must match the size of the openers array.
        String start = openers[new Random().nextInt(5)];
        String content = start;
        for (int i = 0; i < aiGuessGameList.size(); i++) {
            // Null entries and names already spoken this round are skipped.
            if (aiGuessGameList.get(i) == null || aiGuessGameList.get(i).getName() == null) {
                continue;
            }

            if (guessedNames.contains(aiGuessGameList.get(i).getName())) {
                continue;
            }
            String value;
            if (GuessGameManager.getInstance().stringResIds.get(aiGuessGameList.get(i).getName()) == null) {
                value = " " + aiGuessGameList.get(i).getName();
            } else {
                value = getString(GuessGameManager.getInstance().stringResIds.get(aiGuessGameList.get(i).getName()));
            }

            if (i != aiGuessGameList.size() - 1) {
                content += " " + value + ",";
            } else {
                content += " " + value;
            }
        }
        // Unchanged content means every prediction was skipped.
        if (content.equals(start)) {
            return "";
        }
        return content;
    }


    /**
     * Starts an endless 100 ms side-to-side shake unless one is running, so tickProgress can call
     * it every tick.
     */
    private void shakeView(View view) {
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            return;
        }
        shakeAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 10f, 0f, -10f);
        shakeAnimator.setRepeatMode(ObjectAnimator.RESTART);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.setDuration(100);
        shakeAnimator.start();
    }


    /**
     * Opens the non-cancelable reward dialog and freezes the game. redFrom records the source for
     * the dialog buttons and for handleRedDialogClose.
     */
    private void showRedDialog(RewardSource from,String title) {
        redFrom = from;
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setContentLayout(R.layout.dialog_red)
                .setHeight(550)
                .setWidth(350)
                .setTheme(R.style.Dialog)
                .setOnClickListener(R.id.red_close, redDialogClickListener)
                .setOnClickListener(R.id.open, redDialogClickListener)
                .setText(R.id.titlt_txt,title);
        redDialog = builder.build();
        redDialog.show();
        isBlocking = true;

    }

    /**
     * Grants a reward right away when no ad finished normally. The reward dialog's reward only
     * closes that dialog and grants its source, without the result dialog handlePendingReward
     * shows. rewardType is reset at the end so onResume does not grant it again.
     */
    private void handleReward(RewardState type) {
        rewardType = type;
        if (type == RewardState.REWARD_RED_FINISHED) {
            if (redDialog != null) {
                redDialog.dismiss();
            }
            handleRedDialogClose();
        }

        // The hint plays the tutorial only if one loaded; otherwise the game just resumes.
        if (rewardType == RewardState.REWARD_SKILL_AUTO_PLAY_FINISHED) {
            if (autoPlayView != null && autoPlayView.getVisibility() == View.VISIBLE) {
                autoPlayView.setVisibility(View.GONE);
            }
            if (hasLottieTutorial) {
                showLottieTutorial();
            } else {
                isBlocking = false;
            }
        }

        if (rewardType == RewardState.REWARD_SKILL_ADD_TIME_FINISHED) {
            if (addTimeView != null && addTimeView.getVisibility() == View.VISIBLE) {
                addTimeView.setVisibility(View.GONE);
            }
            isBlocking = false;
            addTime();
        }

        // A revive ends the round as a skip, so the next tick advances without counting it.
        if (rewardType == RewardState.REWARD_CONTINUE_FAIL_FINISHED) {
            if (failView != null && failView.getVisibility() == View.VISIBLE) {
                failView.setVisibility(View.GONE);
            }
            isBlocking = false;
            gameOver = true;
            isSkipNext = true;
        }

        rewardType = RewardState.REWARD_NORMAL;

    }



    /**
     * Open spends one saved red count when the dialog came from the counter, then plays the reward
     * ad. Close keeps the offer as a saved red count for any other source.
     */
    View.OnClickListener redDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.open){
                if (redFrom == RewardSource.FROM_RED_COUNT) {
                    RedCountManager.getInstance().reduceRedCount();
                    int redCount = RedCountManager.getInstance().getRedCount();
                    redCountText.setText(redCount != 0 ? redCount + "" : "");
                }

                showRewardAd(RewardState.REWARD_RED_FINISHED);

            }else if (id == R.id.red_close){
                if (redFrom != RewardSource.FROM_RED_COUNT) {
                    RedCountManager.getInstance().addRedCount();
                    redCountText.setText(RedCountManager.getInstance().getRedCount() + "");

                }
                // Closing after a skip, success or counter dialog counts toward winCounter; when a
                // win is due, the interstitial plays before the dialog's source is granted.
                if ((redFrom == RewardSource.FROM_SKIP || redFrom == RewardSource.FROM_SUCCESS
                        || redFrom == RewardSource.FROM_RED_COUNT)) {
                    RedCountManager.getInstance().winCounter++;
                    if (RedCountManager.getInstance().isWinDue()) {
                        showInterAd(InterstitialState.INTER_RED_CLOSE_FINISHED);
                    } else {
                        redDialog.dismiss();
                        handleRedDialogClose();
                    }
                } else {
                    redDialog.dismiss();
                    handleRedDialogClose();
                }
            }

        }
    };

    /**
     * Handles an interstitial that failed or was not ready: the close-dialog case grants the
     * dialog's source, and the fail-exit case saves the failed drawing and leaves. interType
     * returns to normal, since nothing is left for onResume.
     */
    private void handleInter(InterstitialState type){
        interType = type;
        if (type == InterstitialState.INTER_RED_CLOSE_FINISHED) {
            redDialog.dismiss();
            handleRedDialogClose();
            interType = InterstitialState.INTER_NORMAL;
        }
        else if (type == InterstitialState.INTER_FAIL_EXIT_FINISHED) {

            if (failView != null && failView.getVisibility() == View.VISIBLE) {
                failView.setVisibility(View.GONE);
            }
            isBlocking = false;
            if (shakeAnimator != null) {
                shakeAnimator.cancel();
            }
            interType = InterstitialState.INTER_NORMAL;
            saveDrawing(false,drawView.getContentBitmap());

            closePage();

        }


    }

    /**
     * Tutorial data for the current drawing; ignored after detach or when null.
     */
    @Override
    public void onImageLoaded(ApiImageData data) {
        if (getActivity() != null && isAdded()) {
            if (data == null) {
                return;
            }
            loadLottieJson(JsonUtils.toJson(data.animation));

            autoPlayButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Handles recognition results: shows and, in English locales, speaks the guesses, then checks
     * each prediction against the current drawing's name. Results arriving after the round ended
     * are ignored.
     */
    @Override
    public void onDrawingLoaded(AIGuessDrawingData data) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (gameOver) {
            return;
        }
        ArrayList<AiGuessGameBean> aiGuessGames = data.getPrediction();
        String text = buildGuessText(aiGuessGames);
        // Nothing new to say: "..." is shown and the match check is skipped.
        if (StringUtils.isEmpty(text)) {
            showResultText("...");
            return;
        }
        if (LocaleUtils.isEnglish(getActivity())) {
            speakText(text);
        }
        showResultText(text);

        for (int i = 0; i < aiGuessGames.size(); i++) {
            if (aiGuessGames.get(i) == null || aiGuessGames.get(i).getName() == null) {
                continue;
            }

            // A match ends the round as a success: announcement, save, animation, vibration and
            // sound, and possibly a reward dialog.
            if (gameList.get(gameIndex).getName().equals(aiGuessGames.get(i).getName())) {
                String value = getString(GuessGameManager.getInstance().stringResIds
                        .get(aiGuessGames.get(i).getName()));
                String answerText = getString(R.string.it_must_be) + " " + value;
                if (LocaleUtils.isEnglish(getActivity())) {
                    speakText(answerText);
                }
                showResultText(answerText);

                Map<String, Object> props = new HashMap<>();
                props.put("name", getResources().getString(gameList.get(gameIndex).getLocalName()));
                props.put("series", seriesCount);
                MobclickAgent.onEventObject(getActivity(), "game_success", props);
                gameOver = true;
                // A new drawing starts with an empty list, so its guesses may repeat earlier
                // names.
                guessedNames.clear();
                saveDrawing(true,drawView.getContentBitmap());

                showSuccessLottie();
                VibrationHelper.vibrate(getActivity());
                playSoundEffect(R.raw.success);

                // adCounter counts successes; when one is due, the reward dialog title includes
                // the run, for example getRoundPassed 2 gives 3.
                RedCountManager.getInstance().adCounter++;
                if (RedCountManager.getInstance().isAdDue()) {
                    showRedDialog(RewardSource.FROM_SUCCESS,redSuccessTitle + " " + String.valueOf(getRoundPassed() + 1) + " 张");
                    props = new HashMap<>();
                    props.put("from", "success_3");
                    MobclickAgent.onEventObject(getActivity(), "red_show", props);
                }
            }
            // Remembers each valid prediction name, so buildGuessText leaves it out of the next
            // guess.
            if (!guessedNames.contains(aiGuessGames.get(i).getName())) {
                guessedNames.add(aiGuessGames.get(i).getName());
            }
        }

    }

    /**
     * isSuccess marks a recognized drawing. Nothing is saved when the storage permission is still
     * needed or there is no bitmap. A success is stored as a work and uploaded. A failure is
     * recorded in prefs as the last failed drawing.
     */
    private void saveDrawing(boolean isSuccess,Bitmap bitmap){
        if (StoragePermission.needsStoragePermission((Activity) getContext())) {
            return;
        }
        if (drawView == null || drawView.getContentBitmap() == null) {
            return;
        }
        // Files go under a MyDraw folder on external storage; BitmapUtils.saveBitmap receives the
        // folder and a name.
        String saveDir = Environment.getExternalStorageDirectory().getPath() + "/EasyDrawingV2" + "/MyDraw";
        // The passed bitmap is scaled to 110 by 160 dp and put on white before saving.
        Bitmap scaledBitmap = BitmapUtils.scale(bitmap, DimenUtils.dpToPx(getContext(), 110),
                DimenUtils.dpToPx(getContext(), 160));
        Bitmap whiteBitmap = BitmapUtils.drawOnWhite(scaledBitmap);
        if (whiteBitmap == null || whiteBitmap.isRecycled()) {
            return;
        }
        String currentId = gameList.get(gameIndex).getName();
        // A success is named after the drawing; every failure uses the same name, wrong_image.
        File file = BitmapUtils.saveBitmap(whiteBitmap, saveDir, isSuccess?currentId:"wrong_image");
        if (file != null && file.exists()) {
            if (isSuccess) {
                WorkStore.getInstance().saveWork(String.valueOf(System.currentTimeMillis()),
                        file.getPath(), gameList.get(gameIndex).getName(),
                        gameList.get(gameIndex).getName(),getString(gameList.get(gameIndex).getLocalName()));
                uploadWork(file, gameList.get(gameIndex).getName());
            }else {
                PrefUtils.putString("key_last_failed_draw_name",gameList.get(gameIndex).getName());
                PrefUtils.putString("key_last_failed_draw_local_name",getString(gameList.get(gameIndex).getLocalName()));
                PrefUtils.putString("key_last_failed_draw_id",gameList.get(gameIndex).getName());
                PrefUtils.putString("key_last_failed_draw_path",file.getPath());
            }
        }
    }

    /**
     * Logged-in users only. The used time is added to totalDrawTime, the file is uploaded, and a
     * bean is kept for the game result sent in onDestroy; onResult later fills in its URL.
     */
    private void uploadWork(File file, String id) {
        if (!User.getInstance().isLogin()) {
            return;
        }
        // Used time this round; with 25000 ms left, 15000 is added.
        totalDrawTime += 40000L - remainingTime;
        uploadHelper.upload(file, "EasyDrawing/myWork", id);
        UploadImageBean bean = new UploadImageBean();
        // Records the time left, not the time used.
        bean.setDuration(remainingTime);
        bean.setName(id);
        bean.setRecognized(true);
        uploadedImages.add(bean);
    }

    /**
     * Sets the uploaded path on every kept bean whose name equals id; an empty id is ignored.
     */
    @Override
    public void onResult(String path, String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        for (UploadImageBean bean : uploadedImages) {
            if (bean.getName().equals(id)) {
                bean.setImgUrl(path);
            }
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Plays the given raw sound through the ShareManager instance.
     */
    public void playSoundEffect(int resid) {
        ShareLauncher shareLauncher = ShareManager.getInstance();
        shareLauncher.setSoundResId(resid);
        shareLauncher.play(getContext());
    }

    private class EmptyTask extends SdkHolder {
    }


    /**
     * hasLottieTutorial becomes true only inside the callback, and only when a composition was
     * produced. Parse errors are logged and leave it false.
     */
    public void loadLottieJson(String text) {
        try {
            LottieCompositionFactory.fromJsonString(text, currentName).addListener(composition -> {
                if (composition != null) {
                    lottieView.setComposition(composition);
                    hasLottieTutorial = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Reads a text asset into one string; line breaks are dropped as lines are joined, and an
     * IOException is logged and returns whatever was read so far, possibly empty.
     */
    public static String readAsset(String filename,Context context) {
        StringBuilder content = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader, and the asset stream under it, is closed on success and on error.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(filename)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }
}

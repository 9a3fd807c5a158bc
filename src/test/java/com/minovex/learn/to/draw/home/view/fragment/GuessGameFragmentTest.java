/*
 * Robolectric tests for the guess game. Each test starts a local backend, loads the game list the
 * way the home screen does, and opens GuessGameActivity through its start method at a chosen
 * game_index. The countdown runs on real time while handlers and animations run on the main
 * looper. runFor therefore sleeps and advances the looper together in 20 ms steps, and runUntil
 * polls on top of it with a limit. Drawings are fed in as synthetic touch events, and ad and
 * red-packet flows are completed by closing the ad screen and pressing dialog buttons. Preferences
 * such as game_index, redCount and user_id carry state into and out of the game.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.manager.WorkStore;
import app.guess.GuessGameManager;
import backend.BackendServer;
import base.util.JsonUtils;
import base.util.PrefUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.KeyPath;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minovex.learn.to.draw.bean.AIGuessDrawingData;
import com.minovex.learn.to.draw.bean.SingleGuessGameBean;
import com.minovex.learn.to.draw.event.draw.GameSaveRefreshEvent;
import com.minovex.learn.to.draw.home.view.GuessGameActivity;
import com.minovex.learn.to.draw.home.view.WdActivity;
import com.minovex.learn.to.draw.widget.WaveProgressView;
import com.minovex.learn.to.draw.widget.drawview.views.DrawView;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The guess game opened the way the home screen opens it, with the backend stand-in behind the
 * app's API clients. The timer runs in real time and the looper's clock is moved along with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuessGameFragmentTest {
    private Application app;
    /**
     * Holds the game currently open. open() replaces it, some tests rebuild or destroy it
     * themselves, and tearDown destroys it only if it is still alive.
     */
    private ActivityController<GuessGameActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The backend has to be running before the game manager or the game makes any API call.
        BackendServer.startLocal();
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the game can write drawings under external storage,
        // where later tests look for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // HomeActivity loads the game list before anything opens the game.
        GuessGameManager.getInstance().init();
        // Animations run frame by frame as the looper's clock moves, not all at once.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void roundShowsItsNameAndCountdownAndTheIndexIsKeptAcrossSessions() {
        int catIndex = indexOf("cat");
        open(catIndex);
        assertEquals(app.getString(R.string.cat), text(R.id.guess_draw_name));
        assertEquals("No.1", text(R.id.number_guess_draw));
        WaveProgressView wave = view(R.id.wave_progress_view);
        // Once the wave reaches 30, the countdown has moved off its 00:40 start but is still shown
        // in black.
        runUntil(() -> wave.getProgress() >= 30, 5000);
        assertNotEquals("00:40", text(R.id.guess_draw_time));
        assertEquals(Color.BLACK, ((TextView) view(R.id.guess_draw_time)).getCurrentTextColor());

        // Skipping moves to the game at the next index. The round number stays No.1 because
        // nothing was passed, and the wave restarts near empty.
        click(R.id.skipPlay);
        String next = app.getString(GuessGameManager.getInstance().getGuessGames().get(catIndex + 1).getLocalName());
        runUntil(() -> next.equals(text(R.id.guess_draw_name)), 3000);
        assertEquals("No.1", text(R.id.number_guess_draw));
        assertTrue(wave.getProgress() < 10);
        // Destroying the screen writes the next index back to game_index, so reopening at that
        // index resumes on the skipped-to game.
        controller.pause().stop().destroy();
        assertEquals(catIndex + 1, PrefUtils.getInt("game_index", 0));

        open(PrefUtils.getInt("game_index", 0));
        assertEquals(next, text(R.id.guess_draw_name));
    }

    @Test
    public void liftedStrokesAreSentAtMostEvery1500MsAndTheGuessesAreShownAndSpoken() {
        open(indexOf("line"));
        // A circle drawn in a line round is only guessed. The guesses show in result_tv and are
        // spoken in full, but the round's name does not change.
        drawCircle();
        String circle = app.getString(R.string.circle);
        runUntil(() -> text(R.id.result_tv).contains(circle), 5000);
        assertEquals(text(R.id.result_tv), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals(app.getString(R.string.line), text(R.id.guess_draw_name));

        // Inside 1.5 s the stroke is not sent; after it the same guesses come back and, all
        // announced already, show as "...".
        String shown = text(R.id.result_tv);
        drawCircle();
        // 600 ms falls within 1.5 s of the previous send, so this stroke is not sent and the text
        // stays the same.
        runFor(600);
        assertEquals(shown, text(R.id.result_tv));
        // Waiting a further 1500 ms makes the gap larger than 1.5 s, so the next stroke is sent.
        runFor(1500);
        drawCircle();
        runUntil(() -> "...".equals(text(R.id.result_tv)), 5000);
    }

    @Test
    public void recognizedDrawingIsSavedWithAnimationAndVibrationThenTheNextRoundStarts() {
        open(indexOf("circle"));
        drawCircle();
        String mustBe = app.getString(R.string.it_must_be) + " " + app.getString(R.string.circle);
        // A recognized drawing advances the round number to No.2, here within 8 s.
        runUntil(() -> "No.2".equals(text(R.id.number_guess_draw)), 8000);
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().contains(mustBe));
        // The success animation (1 s) still plays when the next round starts after 500 ms.
        assertTrue(((LottieAnimationView) view(R.id.lottieSuccessView)).isAnimating());
        // The success vibration is a pattern of 100 ms followed by 400 ms.
        assertArrayEquals(new long[]{100, 400}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // The drawing is saved as its game name with a .jpg extension under EasyDrawingV2/MyDraw,
        // and the store lists it first.
        File saved = new File(Environment.getExternalStorageDirectory(), "EasyDrawingV2/MyDraw/circle.jpg");
        assertTrue(saved.exists());
        assertEquals(saved.getPath(), WorkStore.getInstance().getAllWorks().get(0).getPath());
        // The next round starts with an empty result line and a different name.
        assertEquals("", text(R.id.result_tv));
        assertNotEquals(app.getString(R.string.circle), text(R.id.guess_draw_name));
    }

    @Test
    public void fullWaveShowsTheFailurePanelReviveSkipsOnAndExitKeepsTheFailedDrawing() {
        int catIndex = indexOf("cat");
        open(catIndex);
        failRound();
        assertEquals("0", text(R.id.continue_num));

        // Watching the ad revives the player: the failure panel hides and play moves on to another
        // drawing, still at round No.1.
        click(R.id.fail_watch);
        afterAdScreen();
        assertEquals(View.GONE, view(R.id.fail).getVisibility());
        runUntil(() -> !app.getString(R.string.cat).equals(text(R.id.guess_draw_name)), 3000);
        assertEquals("No.1", text(R.id.number_guess_draw));

        // The second failure is closed without reviving, so the game finishes. It stores the
        // failed drawing as wrong_image.jpg and the name of the game at catIndex + 1, because the
        // revive had already moved on by one.
        failRound();
        click(R.id.fail_close);
        afterAdScreen();
        assertTrue(controller.get().isFinishing());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "EasyDrawingV2/MyDraw/wrong_image.jpg").getPath(),
                PrefUtils.getString("key_last_failed_draw_path"));
        assertEquals(GuessGameManager.getInstance().getGuessGames().get(catIndex + 1).getName(),
                PrefUtils.getString("key_last_failed_draw_name"));
    }

    @Test
    public void toolsAddCappedTimeClearTheCanvasAndAHintWithoutExampleLetsPlayGoOn() {
        open(indexOf("frog"));
        WaveProgressView wave = view(R.id.wave_progress_view);
        runUntil(() -> wave.getProgress() >= 30, 5000);

        // +10 s on about 38 s stays at the 40 s cap, and the wave goes back to empty.
        click(R.id.ic_add_time);
        assertEquals(View.VISIBLE, view(R.id.skill_add_time).getVisibility());
        click(R.id.skill_add_time_watch);
        afterAdScreen();
        // After the ad, a red-packet dialog has to be closed before the added time shows.
        Dialog red = ShadowDialog.getLatestDialog();
        assertTrue(red.isShowing());
        red.findViewById(R.id.red_close).performClick();
        // The countdown reads 00:40 again because adding time is capped at the full 40 s.
        assertEquals("00:40", text(R.id.guess_draw_time));
        assertTrue(wave.getProgress() < 30);

        DrawView drawView = view(R.id.drawView);
        drawCircle();
        // x lies on the drawn circle's right edge. drawCircle's radius is 0.6 times half the
        // shorter side, which equals 0.3 times the shorter side, so for a 1000-wide view that is
        // 500 plus 300.
        int x = drawView.getWidth() / 2 + (int) (Math.min(drawView.getWidth(), drawView.getHeight()) * 0.3f);
        // The pixel under the stroke is opaque before clearing and fully transparent afterwards.
        assertNotEquals(0, Color.alpha(drawView.getContentBitmap().getPixel(x, drawView.getHeight() / 2)));
        click(R.id.clear_drawing);
        assertEquals(0, Color.alpha(drawView.getContentBitmap().getPixel(x, drawView.getHeight() / 2)));

        // The backend has no example for frog: the hint says so and the wave moves on.
        click(R.id.autoPlay);
        click(R.id.skill_auto_play_watch);
        afterAdScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.red_close).performClick();
        assertEquals(app.getString(R.string.no_times_to_see_lottie), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.lottie_container).getVisibility());
        // The hint does not pause the round: the wave must rise past its current value within 1 s.
        int progress = wave.getProgress();
        runUntil(() -> wave.getProgress() > progress, 1000);

        click(R.id.imgBack);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void hintPlaysTheSavedRoundsOwnExampleAndBackClosesItThenTheGame() {
        open(indexOf("star"));
        LottieAnimationView tutorial = view(R.id.lottieAnimationView);
        // The round's example composition has to be loaded before the hint is requested.
        runUntil(() -> tutorial.getComposition() != null, 3000);
        click(R.id.autoPlay);
        click(R.id.skill_auto_play_watch);
        afterAdScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.red_close).performClick();
        assertEquals(View.VISIBLE, view(R.id.lottie_container).getVisibility());
        assertTrue(tutorial.isAnimating());
        // The example's layer is named after its drawing; the success animation has none such.
        assertEquals(1, tutorial.resolveKeyPath(new KeyPath("star")).size());
        assertNotSame(((LottieAnimationView) view(R.id.lottieSuccessView)).getComposition(), tutorial.getComposition());

        // Back first closes the hint, then the game.
        click(R.id.imgBack);
        assertEquals(View.GONE, view(R.id.lottie_container).getVisibility());
        assertFalse(controller.get().isFinishing());
        click(R.id.imgBack);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void afterTheScreenIsRecreatedBackStillGoesToTheGameFirst() {
        open(indexOf("cat"));
        Intent intent = controller.getIntent();
        Bundle state = new Bundle();
        // The saved bundle is handed to setup, which rebuilds the activity from that state the way
        // the system recreates it.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(GuessGameActivity.class, intent).setup(state);
        settle();
        // The hint offer blocks play; back closes it rather than the game.
        click(R.id.autoPlay);
        // Back is sent to the activity directly because the hint offer is covering the screen.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void inGameRedPacketPaysTheNextRewardAndWithdrawOpens() {
        // Two red packets are stored before the game opens, and the header shows them.
        PrefUtils.putInt("redCount", 2);
        open(indexOf("cat"));
        assertEquals("2", text(R.id.red_count));
        click(R.id.red_wd_img);
        // Opening the packet spends one, so the count drops to 1 before the ad even runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
        assertEquals("1", text(R.id.red_count));
        afterAdScreen();
        Dialog result = ShadowDialog.getLatestDialog();
        String sum = ((TextView) result.findViewById(R.id.op_sumMoney)).getText().toString();
        // The dialog shows the stored sumMoney formatted to two decimals, and the game header must
        // show the same amount.
        assertEquals(new DecimalFormat("0.00").format(PrefUtils.getFloat("sumMoney", 0f)), sum);
        assertEquals(sum, text(R.id.sum_money));
        result.findViewById(R.id.op_red_close).performClick();
        assertFalse(result.isShowing());

        click(R.id.btn_wd);
        assertEquals(WdActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyThirdSkipGoesThroughTheRedPacketDialog() {
        open(indexOf("cat"));
        click(R.id.skipPlay);
        // Neither the first skip nor the second shows a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        runUntil(() -> !app.getString(R.string.cat).equals(text(R.id.guess_draw_name)), 3000);
        String second = text(R.id.guess_draw_name);
        click(R.id.skipPlay);
        runUntil(() -> !second.equals(text(R.id.guess_draw_name)), 3000);
        String third = text(R.id.guess_draw_name);

        // The third skip shows the dialog and holds the round. After 700 ms the name is unchanged,
        // and only closing the dialog lets play continue.
        click(R.id.skipPlay);
        Dialog red = ShadowDialog.getLatestDialog();
        assertTrue(red.isShowing());
        runFor(700);
        assertEquals(third, text(R.id.guess_draw_name));
        red.findViewById(R.id.red_close).performClick();
        runUntil(() -> !third.equals(text(R.id.guess_draw_name)), 3000);
    }

    @Test
    public void everyThirdSuccessOffersTheRedPacketDialog() {
        GuessGameFragment fragment = open(indexOf("cat"));
        // Each pass hands the fragment a prediction naming the current game, which counts as
        // recognized. The game index is the start index plus success minus 1, because each success
        // advances by one; starting at i, the third round is game i + 2.
        for (int success = 1; success <= 3; success++) {
            String round = "No." + success;
            runUntil(() -> round.equals(text(R.id.number_guess_draw)), 3000);
            assertNull(ShadowDialog.getLatestDialog());
            int index = PrefUtils.getInt("game_index", 0) + success - 1;
            String name = GuessGameManager.getInstance().getGuessGames().get(index).getName();
            fragment.onDrawingLoaded(JsonUtils.fromJson("{\"prediction\":[{\"name\":\"" + name + "\"}]}",
                    AIGuessDrawingData.class));
        }
        // Only after the third success does the dialog appear, and its title mentions 3.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titlt_txt)).getText().toString().contains("3"));
    }

    @Test
    public void gameEndSavesTheIndexRefreshesAndReportsASignedInUsersUploads() throws Exception {
        // Setting user_id makes the player signed in, and the uploads counted below are expected
        // to follow from that.
        PrefUtils.putString("user_id", "u1");
        RefreshListener refresh = new RefreshListener();
        EventBus.getDefault().register(refresh);
        try {
            // The counts are read from the backend before playing, so only the change is checked.
            int uploads = count(GALLERY, "imageList");
            int passed = count(BOARD, "otherData");
            int circleIndex = indexOf("circle");
            open(circleIndex);
            drawCircle();
            runUntil(() -> "No.2".equals(text(R.id.number_guess_draw)), 8000);
            // Another second lets the success sequence finish before the screen is destroyed.
            runFor(1000);
            controller.pause().stop().destroy();
            assertEquals(circleIndex + 1, PrefUtils.getInt("game_index", 0));
            // The refresh event posted at game end carries one round passed in this session.
            assertEquals(1, refresh.passed.get(0).intValue());

            // The uploads finish off the main thread after destruction, so each count is polled
            // for up to 50 × 100 ms, which is 5 s.
            for (int i = 0; i < 50 && count(GALLERY, "imageList") == uploads; i++) {
                Thread.sleep(100);
            }
            assertEquals(uploads + 1, count(GALLERY, "imageList"));
            for (int i = 0; i < 50 && count(BOARD, "otherData") == passed; i++) {
                Thread.sleep(100);
            }
            assertEquals(passed + 1, count(BOARD, "otherData"));
        } finally {
            EventBus.getDefault().unregister(refresh);
            PrefUtils.remove("user_id");
        }
    }

    public static class RefreshListener {
        final List<Integer> passed = new ArrayList<>();

        @Subscribe
        public void onRefresh(GameSaveRefreshEvent event) {
            passed.add(event.finishCountOneTime);
        }
    }

    // ---- helpers

    private GuessGameFragment open(int index) {
        // The starting game is chosen by presetting the index the game reads.
        PrefUtils.putInt("game_index", index);
        // Started from an activity, as the home screen's Start button does.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GuessGameActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(GuessGameActivity.class, intent).setup();
        // The first stroke may be sent only 1.5 s after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return (GuessGameFragment) controller.get().getSupportFragmentManager().findFragmentByTag("GuessGameFragment");
    }

    private void failRound() {
        WaveProgressView wave = view(R.id.wave_progress_view);
        TextView countdown = view(R.id.guess_draw_time);
        // The last step over 70% starts the shake and fills the wave; the next tick fails.
        wave.setProgress(wave.getMax() - 1);
        runUntil(() -> view(R.id.fail).getVisibility() == View.VISIBLE, 3000);
        // A failing round turns the countdown red.
        assertEquals(Color.RED, countdown.getCurrentTextColor());
    }

    /** The game applies the ad's result when it resumes after the ad screen. */
    private void afterAdScreen() {
        GalleryTestSupport.closeAdScreen(controller);
        settle();
    }

    /** Runs what is due, including the next frame (posts wait behind a layout pass). */
    private static void settle() {
        // 20 ms is a little more than one frame at about 16 ms, so work posted behind the next
        // layout pass runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void drawCircle() {
        View view = view(R.id.drawView);
        // r is 60% of half the shorter side; for a 1080 by 1920 view that gives a centre at (540,
        // 960) and r = 324.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, r = Math.min(cx, cy) * 0.6f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + r, cy, 0));
        // 48 moves, 1 ms apart, go once around the circle; at i = 48 the angle is 2π, which brings
        // the stroke back to its start.
        for (int i = 1; i <= 48; i++) {
            double a = 2 * Math.PI * i / 48;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 49, MotionEvent.ACTION_UP, cx + r, cy, 0));
    }

    private void runUntil(BooleanSupplier condition, long maxMillis) {
        // Checking in 20 ms steps, the assertion fails once the wait reaches maxMillis; a limit of
        // 3000 allows 150 steps.
        for (long waited = 0; !condition.getAsBoolean(); waited += 20) {
            assertTrue("condition not met in " + maxMillis + " ms", waited < maxMillis);
            runFor(20);
        }
    }

    /** Real time for the timer and the network, looper time for handlers and animations. */
    private void runFor(long millis) {
        // Sleeping keeps the real-time countdown and network replies moving in step with the
        // looper time.
        for (long waited = 0; waited < millis; waited += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * A name missing from the list throws an AssertionError, so a test fails at once instead of
     * opening a wrong index.
     */
    private static int indexOf(String name) {
        ArrayList<SingleGuessGameBean> games = GuessGameManager.getInstance().getGuessGames();
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private <T extends View> T view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Settling after the click lets the work the click posts run before the next check.
        settle();
    }

    /**
     * The gallery query asks for circle drawings with a limit of 1000, so one response covers
     * every upload.
     */
    private static final String GALLERY = "http://backend.example/easydrawing/v1/sketch?name=circle&limit=1000&offset=0";
    private static final String BOARD = "http://backend.example/easydrawing/v1/leaderboard";

    /** Drawings in the gallery list, or rounds passed summed over the leaderboard rows. */
    private static int count(String url, String list) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonArray rows = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray(list);
            int sum = 0;
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                sum += row.has("finishedCount") ? row.get("finishedCount").getAsInt() : 1;
            }
            return sum;
        }
    }
}

/*
 * Exercises the leaderboard dialog under Robolectric against scores seeded in setUp. prepare runs
 * first, then five game results are posted to the gameEnd endpoint: four as plain HTTP posts and
 * one through ApiClient with a stored user. Each test opens the dialog by clicking the gallery's
 * rankings view and looks it up by its "dialogFragment" tag. The first test checks the ranked
 * rows, the user's own row, an empty reload and closing. The second starts with requests failing,
 * checks the error state, then lets retry load the rows. tearDown's closeScreens ends each test.
 */
package leaderboard.dialog;

import static com.minovex.learn.to.draw.home.view.fragment.GalleryTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import base.util.PrefUtils;

import com.minovex.learn.to.draw.bean.ApiLeaderboardData;
import com.minovex.learn.to.draw.home.view.GalleryActivity;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The leaderboard dialog opened from the saved drawings header, ranked from reported game ends.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardDialogFragmentTest {
    /**
     * Body of one game end; for example, the second player posts level 2, round_pass 2,
     * total_duration 60000.
     */
    private static final String GAME = "{\"level\":%d,\"round_pass\":%d,\"total_duration\":%d}";

    @Before
    public void setUp() throws Exception {
        prepare();
        // Four other players, each reporting without a cookie, so each is a new player.
        for (int i = 1; i <= 4; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://backend.example/easydrawing/v1/gameEnd").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                // Player i reports i passed rounds, so these four rank 4, 3, 2, 1 by round_pass,
                // all with the same 60000 duration.
                out.write(String.format(GAME, i, i, 60000).getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection sends the request only when the response is read, so this line is
            // what makes each post happen; closing the stream releases the connection.
            connection.getInputStream().close();
        }
        // The signed-in user reports through the app's client, which keeps the player's cookie.
        PrefUtils.putString("user_id", "me");
        PrefUtils.putString("user_name", "Me");
        // 1000000 passed rounds beat every other player's 1 to 4, which is why the user's row
        // later shows position 1. toBlocking().first() waits for the upload, so the scores exist
        // before any test opens the dialog.
        ApiClient.guessService().uploadGameResult(RequestBody.create(MediaType.parse("application/json"),
                String.format(GAME, 3, 1000000, 95000))).toBlocking().first();
    }

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void rankedRowsWithMedalsForTheFirstThreeAndTheUsersOwnRowThenClose() {
        LeaderboardDialogFragment dialog = openLeaderboard();
        RecyclerView rows = dialog.getDialog().findViewById(R.id.user_score_container);
        // The list fills only after the leaderboard answer arrives, so the test waits until at
        // least the four other players' rows are in the adapter.
        runUntil(() -> rows.getAdapter().getItemCount() >= 4, 5000);
        for (int position = 0; position < 4; position++) {
            // Scrolling and idling the main looper makes the RecyclerView lay out this position,
            // so findViewHolderForAdapterPosition finds a holder even for a row that started off
            // screen.
            rows.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            View place = row.findViewById(R.id.other_position);
            // The first three places show an empty position text over a background drawable (the
            // medal); the fourth shows its number and has no background.
            if (position < 3) {
                assertEquals("", text(row, R.id.other_position));
                assertNotNull(place.getBackground());
            } else {
                assertEquals("4", text(row, R.id.other_position));
                assertNull(place.getBackground());
            }
        }
        View mine = dialog.getDialog().findViewById(R.id.my_score_container);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals("1", text(mine, R.id.my_position));
        assertEquals("Me", text(mine, R.id.my_name));
        assertEquals("Lv.1", text(mine, R.id.my_level));

        // A later load without other players' rows empties the list on screen.
        dialog.onLoaded(new ApiLeaderboardData());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rows.getChildCount());

        dialog.getDialog().findViewById(R.id.ic_close_rankings).performClick();
        // Passes whether closing removed the dialog or only hid it.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoadsTheRows() {
        // With requests failing, the dialog opens straight into its error state: retry is shown
        // and progress is hidden.
        failRequests();
        LeaderboardDialogFragment dialog = openLeaderboard();
        View retry = dialog.getDialog().findViewById(R.id.retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.progress).getVisibility());

        resetRequests();
        // Retry hides itself at once, before the new load finishes; the rows then arrive as in the
        // first test.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        RecyclerView rows = dialog.getDialog().findViewById(R.id.user_score_container);
        runUntil(() -> rows.getAdapter().getItemCount() >= 4, 5000);
    }

    private static LeaderboardDialogFragment openLeaderboard() {
        GalleryActivity gallery = openGallery();
        gallery.findViewById(R.id.rankings_view).performClick();
        // The click shows the dialog asynchronously, so the helper waits until a fragment is
        // registered under that tag before returning it.
        runUntil(() -> gallery.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null, 1000);
        return (LeaderboardDialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }
}

/*
 * Runs the app's presenters and API clients against the in-process backend started before each
 * test, and checks the answers end to end. Every listener callback appends to results, and await
 * pumps the main looper until the n-th entry arrives. The counts passed to await therefore keep
 * rising across a whole test. Failures are recorded as plain strings or throwables, so the cast on
 * an awaited value fails the test when the wrong callback fired. The cookie test builds its own
 * OkHttp client with a fake final interceptor and needs no backend.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.ads.listener.DrawingGuessListener;
import app.ads.listener.GuessGalleryListener;
import app.ads.listener.LeaderboardListener;
import app.ads.listener.RequestListener;
import app.ads.presenter.GalleryPresenter;
import app.api.interceptor.CookieInterceptor;
import app.leaderboard.presenter.LeaderboardPresenter;
import app.network.observer.CommonResponseObserver;
import app.network.rx.RxUtils;
import app.presenter.GameSavePresenter;
import app.presenter.GuessPresenter;
import app.util.BitmapUtils;
import app.util.JsonRequestBodies;

import backend.BackendServer;

import com.minovex.learn.to.draw.bean.AIGuessDrawingData;
import com.minovex.learn.to.draw.bean.ApiGuessGalleryDataList;
import com.minovex.learn.to.draw.bean.ApiImageData;
import com.minovex.learn.to.draw.bean.ApiLeaderboardData;
import com.minovex.learn.to.draw.bean.ApiUserScoreBean;
import com.minovex.learn.to.draw.bean.GuessGameResultBean;
import com.minovex.learn.to.draw.bean.UserGuessGameDrawData;
import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's clients and presenters against the backend stand-in (in-process, reached as the
 * HTTP proxy of the app's base URLs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApiClientTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own list, filled in
     * callback order.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test talks to a started backend.
        BackendServer.startLocal();
    }

    @Test
    public void predictRanksADrawnCircleFirstAndExampleGivesItsAnimation() {
        // The game's pipeline: a stroke drawn large, scaled unfiltered to 28x28, its alpha map.
        Bitmap drawing = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this Canvas actually rasterize into the bitmap. The default
        // Paint is opaque black with fill style, so only the style and width are set.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
        // The ring spans 200 ± 180 ± 12, from 8 to 392, nearly filling the 400 px bitmap.
        new Canvas(drawing).drawCircle(200, 200, 180, paint);
        UserGuessGameDrawData data = new UserGuessGameDrawData();
        // Unfiltered scaling samples pixels instead of averaging them. The 24 px line, about 1.7
        // px at the 28/400 scale, keeps its full alpha where it survives.
        data.setImg(BitmapUtils.getAlphaMap(Bitmap.createScaledBitmap(drawing, 28, 28, false)));

        GuessPresenter presenter = new GuessPresenter(new DrawingGuessListener() {
            public void onDrawingLoaded(AIGuessDrawingData resp) { results.add(resp); }
            // Recorded as a string, so the cast after await fails if recognition failed.
            public void onLoadFailed() { results.add("failed"); }
            public void onImageLoaded(ApiImageData apiImageData) { results.add(apiImageData); }
        });
        presenter.recognize(data);
        AIGuessDrawingData guess = (AIGuessDrawingData) await(1);
        // The first prediction is taken as the top-ranked one.
        assertEquals("circle", guess.getPrediction().get(0).getName());

        presenter.loadImageData("circle");
        // This is the second entry in results; the recognition filled the first.
        ApiImageData example = (ApiImageData) await(2);
        assertEquals("circle", example.name);
        // The animation comes back as a parsed JSON map, whose "nm" entry is expected to be the
        // drawing's name.
        assertEquals("circle", ((Map<?, ?>) example.animation).get("nm"));
    }

    @Test
    public void uploadedDrawingsArePagedByTheGallery() throws Exception {
        File file = new File(Files.createTempDirectory("draw").toFile(), "pool.jpg");
        // Three bytes are enough, since the test checks only the URLs and the paging, not the
        // image.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        GameSavePresenter uploader = new GameSavePresenter(new RequestListener() {
            public void onResult(String result, String id) { results.add(result); }
            public void onComplete() { }
        });
        for (int i = 1; i <= 3; i++) {
            uploader.upload(file, "EasyDrawing/myWork", "pool");
            // Waiting after each upload keeps results in upload order, so entry index 2 is the
            // third and newest upload.
            await(i);
        }
        String newest = (String) results.get(2);
        // The returned URL is expected to sit under the folder given to upload.
        assertTrue(newest.startsWith("http://backend.example/files/EasyDrawing/myWork/"));

        GalleryPresenter gallery = new GalleryPresenter(new GuessGalleryListener() {
            public void onLoaded(ApiGuessGalleryDataList response) { results.add(response); }
            public void onNextPageLoaded(ApiGuessGalleryDataList response) { results.add(response.getImageList()); }
            public void onFail() { results.add("failed"); }
        });
        gallery.loadPage("pool", 0);
        // Count 4 because the three upload URLs fill entries 1 to 3.
        ApiGuessGalleryDataList first = (ApiGuessGalleryDataList) await(4);
        assertEquals(3, first.getPaging().getTotal());
        // The newest upload is expected first in the gallery.
        assertEquals(newest, first.getImageList().get(0).getImg());
        gallery.loadPage("pool", 2);
        // onNextPageLoaded records only the image list, and page 2 is expected to hold one of the
        // three images.
        assertEquals(1, ((List<?>) await(5)).size());
    }

    @Test
    public void gameEndIsRankedOnTheLeaderboard() throws Exception {
        GuessGameResultBean result = new GuessGameResultBean();
        result.setLevel(3);
        result.setRound_pass(5);
        result.setTotal_duration(60000L);
        ApiClient.guessService()
                .uploadGameResult(JsonRequestBodies.toRequestBody(result))
                .compose(RxUtils.<CommonResponse>ioToMain())
                .subscribe(new CommonResponseObserver<CommonResponse>() {
                    public void onSuccess(@NonNull CommonResponse response) { results.add("reported"); }
                    public void onFailure(@NonNull Throwable error) { results.add(error); }
                });
        // If an error was recorded instead, this comparison fails.
        assertEquals("reported", await(1));
        // Another player (no cookie) far ahead.
        postGameEnd("{\"level\":9,\"round_pass\":100000,\"total_duration\":1000,\"competition\":[]}");

        new LeaderboardPresenter(new LeaderboardListener() {
            public void onLoaded(ApiLeaderboardData respData) { results.add(respData); }
            public void onFail() { results.add("failed"); }
        }).loadLeaderboard();
        ApiLeaderboardData board = (ApiLeaderboardData) await(2);
        // The other player's 100000 rounds rank first.
        assertEquals(100000, board.getOtherData().get(0).getFinishedCount());
        ApiUserScoreBean mine = board.getMyData();
        assertNotNull(mine);
        // Lower bounds only: the rank and the count must be at least what this test reported.
        assertTrue(mine.getPosition() >= 2 && mine.getFinishedCount() >= 5);
        // Position is 1-based within otherData, so the entry at position - 1 must be this player.
        assertEquals(mine.getName(), board.getOtherData().get(mine.getPosition() - 1).getName());
    }

    @Test
    public void aResponseSettingOneCookieKeepsTheOtherStoredCookies() throws IOException {
        // One row per call: the n-th call's response sets the cookies in row n, and the third sets
        // none.
        String[][] setCookies = {{"first=1; Path=/", "second=2"}, {"second=3; Path=/"}, {}};
        List<String> sent = new ArrayList<>();
        // CookieInterceptor is added first. It writes the Cookie header before the recording
        // interceptor sees the request, and reads Set-Cookie after the response comes back.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CookieInterceptor()).addInterceptor(chain -> {
            sent.add(chain.request().header("cookie"));
            Response.Builder response = new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(null, ""));
            // sent already holds this call's header, so size - 1 is this call's index.
            for (String cookie : setCookies[sent.size() - 1]) {
                response.addHeader("Set-Cookie", cookie);
            }
            return response.build();
        }).build();
        for (int i = 0; i < 3; i++) {
            // close() releases the empty response body.
            client.newCall(new Request.Builder().url("http://backend.example/").build()).execute().close();
        }
        String cookie = sent.get(2);
        // The third request must carry first=1 from the first response, and second=3, which
        // replaced second=2. Each cookie is expected to be followed by a semicolon. The cookie
        // string serves as the failure message.
        assertTrue(cookie, cookie.contains("first=1;") && cookie.contains("second=3;") && !cookie.contains("second=2"));
    }

    private static void postGameEnd(String json) throws Exception {
        // Uses HttpURLConnection rather than the app's OkHttp clients and their cookie handling.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://backend.example/easydrawing/v1/gameEnd").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // Reading the response code sends the request and waits for the answer.
        assertEquals(200, connection.getResponseCode());
    }

    /** Runs the main looper until the count-th callback has arrived, and returns it. */
    private Object await(int count) {
        // A ten-second deadline, so a missing callback fails with "no answer" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            // Runs the callbacks posted to the main looper; the sleep gives background IO threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("no answer", results.size() >= count);
        // count is 1-based.
        return results.get(count - 1);
    }
}

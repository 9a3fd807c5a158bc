/*
 * Declares the guess-game endpoints as a Retrofit interface whose calls return RxJava Observables
 * of CommonResponse bodies, parsed by the Gson converter that RetrofitProvider installs. Proxies
 * come from ApiClient.guessService. Each path starts with a slash, so it resolves from the host
 * root of the base URL.
 */
package app.api.service;

import com.minovex.learn.to.draw.bean.AIGuessDrawingData;
import com.minovex.learn.to.draw.bean.ApiGuessGalleryDataList;
import com.minovex.learn.to.draw.bean.ApiLeaderboardData;
import com.minovex.learn.to.draw.bean.GuessGameExampleData;
import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import okhttp3.RequestBody;

/**
 * For the gallery, count and offset are sent as the limit and offset query parameters; for
 * example, count 20 with offset 40 asks for the third page of twenty.
 */
public interface GuessService {

    /**
     * 获取示例
     */
    @GET("/easydrawing/v1/sketch/example")
    Observable<CommonResponse<GuessGameExampleData>> getSketchExample(@Query("name") String name);

    /**
     * 游戏结束回传
     */
    @POST("/easydrawing/v1/gameEnd")
    Observable<CommonResponse> uploadGameResult(@Body RequestBody requestBody);

    /**
     * 预测结果
     */
    @POST("/easydrawing/v1/predict")
    Observable<CommonResponse<AIGuessDrawingData>> predict(@Body RequestBody requestBody);

    /**
     * 排名
     */
    @GET("/easydrawing/v1/leaderboard")
    Observable<CommonResponse<ApiLeaderboardData>> getLeaderboard();

    /**
     * 图库
     */
    @GET("/easydrawing/v1/sketch")
    Observable<CommonResponse<ApiGuessGalleryDataList>> getSketchGallery(@Query("name") String name, @Query("limit") int count, @Query("offset") int offset);
}

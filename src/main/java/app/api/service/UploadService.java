/*
 * Declares one multipart upload endpoint that sends a file part together with a text part named
 * path and returns the server's CommonResponse as an Observable.
 */
package app.api.service;

import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface UploadService {

    /**
     * 上传图片数据
     */
    @Multipart
    @POST("/upload")
    Observable<CommonResponse> upload(@Part MultipartBody.Part file, @Part("path") RequestBody requestBody);

}

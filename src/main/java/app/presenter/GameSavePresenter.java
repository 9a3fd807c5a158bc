/*
 * Sends a drawing file and a folder path as one multipart upload, then reports the outcome to the
 * listener on the main thread. The server's data value becomes the result string. onComplete is
 * always the last callback, on success and on failure alike.
 */
package app.presenter;

import androidx.annotation.NonNull;

import app.ads.listener.RequestListener;
import app.api.upload.UploadClient;
import app.network.observer.CommonResponseObserver;
import app.network.rx.RxUtils;

import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a saved drawing. The file goes under its own name (the drawing's name), path names the
 * folder on the server.
 */
public class GameSavePresenter {

    private RequestListener listener;

    public GameSavePresenter(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * On success onResult gets the uploaded file's URL and id; onComplete follows either way.
     */
    public void upload(File file, String path, final String id) {
        // The part is named "file" and always typed image/jpeg, whatever bytes the file holds.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        UploadClient.uploadService()
                .upload(filePart, RequestBody.create(MediaType.parse("text/plain"), path))
                .compose(RxUtils.<CommonResponse>ioToMain())
                .subscribe(new CommonResponseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(@NonNull CommonResponse response) {
                        // String.valueOf turns a missing data value into the text "null", so
                        // onResult still runs. The id passes through untouched, which pairs the
                        // answer with its drawing.
                        listener.onResult(String.valueOf(response.getData()), id);
                        listener.onComplete();
                    }

                    @Override
                    public void onFailure(@NonNull Throwable error) {
                        listener.onComplete();
                    }
                });
    }
}

/*
 * Checks how CommonResponseObserver routes responses: status code 0 reaches onSuccess, and
 * anything else reaches onFailure with a message.
 */
package app.network.observer;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Observable;

public class CommonResponseObserverTest {

    /**
     * Records "success" or the failure message, in call order.
     */
    private final List<String> calls = new ArrayList<>();

    private final CommonResponseObserver<CommonResponse> observer = new CommonResponseObserver<CommonResponse>() {
        @Override
        public void onSuccess(@NonNull CommonResponse response) {
            calls.add("success");
        }

        @Override
        public void onFailure(@NonNull Throwable error) {
            calls.add(error.getMessage());
        }
    };

    private static CommonResponse parse(String json) {
        return new Gson().fromJson(json, CommonResponse.class);
    }

    @Test
    public void failedStatusGivesItsMessageOrADefault() {
        // Three items in one stream: code 3 with its message, no status at all, and code 0. The
        // last call being a success shows that a failed item does not end the stream.
        Observable.just(parse("{\"status\":{\"code\":3,\"message\":\"Unknown name\"}}"),
                parse("{\"data\":1}"), parse("{\"status\":{\"code\":0}}")).subscribe(observer);
        assertEquals(List.of("Unknown name", "Get data error !", "success"), calls);
    }

    @Test
    public void emptyResponseAndStreamErrorsReachOnFailure() {
        // A null item gets a fixed message, while the stream error passes on its own message.
        Observable.just((CommonResponse) null).subscribe(observer);
        Observable.<CommonResponse>error(new IOException("offline")).subscribe(observer);
        assertEquals(List.of("Response from server is empty !", "offline"), calls);
    }
}

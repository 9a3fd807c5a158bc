/*
 * Sends each non-null response whose code check passes to onSuccess. Every other response goes to
 * onFailure. A null response fails with a fixed "empty" text, and a failed code fails with the
 * status message when a status is present, or a generic text when it is not.
 */
package app.network.observer;

import com.minovex.learn.to.draw.okrxbase.network.bean.CommonResponse;
import com.minovex.learn.to.draw.okrxbase.network.bean.Status;

public abstract class CommonResponseObserver<T extends CommonResponse> extends ResponseObserver<T> {

    @Override
    public void onNext(T response) {
        if (response != null) {
            if (response.isResponseCodeOk()) {
                onSuccess(response);
            } else {
                String error  = "Get data error !";
                Status status = response.getStatus();
                if (status != null) {
                    error = status.getMessage();
                }
                onFailure(new Throwable(error));
            }
        } else {
            onFailure(new Throwable("Response from server is empty !"));
        }
    }
}

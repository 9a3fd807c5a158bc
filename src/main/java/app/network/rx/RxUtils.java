/*
 * Offers RxJava helpers for scheduling and cleanup. ioToMain hands out a shared transformer, meant
 * for compose, that subscribes on the io scheduler and delivers on the Android main thread.
 * unsubscribe ends a subscription if it is still live.
 */
package app.network.rx;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class RxUtils {

    /**
     * One raw instance serves every element type because it only changes threads and passes items
     * through unchanged, which is why the cast in ioToMain holds.
     */
    private static final Observable.Transformer ioTransformer;

    static {
        new Observable.Transformer() {
            @Override
            public Object call(Object upstream) {
                return ((Observable) upstream).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            }
        };

        ioTransformer = new Observable.Transformer() {
            @Override
            public Object call(Object upstream) {
                return ((Observable) upstream).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };

        new Observable.Transformer() {
            @Override
            public Object call(Object upstream) {
                return ((Observable) upstream).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
            }
        };

        new Observable.Transformer() {
            @Override
            public Object call(Object upstream) {
                return ((Observable) upstream).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread());
            }
        };

        new Observable.Transformer() {
            @Override
            public Object call(Object upstream) {
                return ((Observable) upstream).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 取消订阅数据
     */
    public static void unsubscribe(Subscription subscription) {
        // Does nothing for a null subscription or one that is already unsubscribed, so repeated
        // calls are harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * 在io线程订阅，在主线程观察
     *
     * <T> 传递泛型T
     */
    public static <T> Observable.Transformer<T, T> ioToMain() {
        return (Observable.Transformer<T, T>) ioTransformer;
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a server request off the main thread and hands its answer to the observer on the main
 * thread.
 */
public class RequestManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onNext and the end of the stream reach the observer on the main thread; T is widened to
     * Object. Disposing the observer drops an answer that comes too late.
     */
    public <T> void execute(Observable<T> request, DisposableObserver<Object> observer) {
        request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(observer);
    }
}

/* Part of the RxHttp stand-in: runs one request per subscription on Schedulers.io() and emits the parsed body. */
package rxhttp.wrapper.param;

import android.util.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import rxhttp.wrapper.parse.Parser;

/**
 * Each subscription gets one task, given to the subscriber as its Disposable and then run on
 * Schedulers.io(): it builds and executes the call, parses the response, and emits the value and
 * completion or one error, emitting nothing once disposed.
 */
final class CallObservable<T> extends Observable<T> {
    private final RxHttpFormParam param;
    private final Parser<T> parser;

    CallObservable(RxHttpFormParam param, Parser<T> parser) {
        this.param = param;
        this.parser = parser;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        CallTask task = new CallTask(observer);
        observer.onSubscribe(task);
        task.scheduled = Schedulers.io().scheduleDirect(task);
    }

    private final class CallTask implements Runnable, Disposable {
        private final Observer<? super T> downstream;
        private volatile Disposable scheduled;
        private volatile Call call;
        private volatile boolean disposed;

        CallTask(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }
            T value;
            try {
                Call c = RxHttp.client().newCall(param.buildRequest());
                call = c;
                if (disposed) {
                    c.cancel();
                    return;
                }
                if (RxHttp.debug) {
                    Log.d("RxHttp", "--> " + param.describe());
                }
                try (Response response = c.execute()) {
                    if (RxHttp.debug) {
                        Log.d("RxHttp", "<-- " + response.code() + " " + response.request().url());
                    }
                    value = parser.onParse(response);
                }
                if (value == null) {
                    throw new IOException("The parser returned null");
                }
            } catch (Throwable e) {
                if (!disposed) {
                    downstream.onError(e);
                }
                return;
            }
            if (!disposed) {
                downstream.onNext(value);
                if (!disposed) {
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable s = scheduled;
            if (s != null) {
                s.dispose();
            }
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}

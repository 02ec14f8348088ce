/* Stand-in for RxAndroid 3's AndroidSchedulers under its obfuscated name f.a.a.a.b.b (io.reactivex.rxjava3:rxandroid). */
package f.a.a.a.b;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class b {
    private b() {
    }

    /** mainThread(). */
    public static Scheduler b() {
        return AndroidSchedulers.mainThread();
    }
}

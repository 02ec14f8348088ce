/*
 * Stand-in for UpdateAppUtils (io.github.teprinciple:updateapputils) under its shortened names:
 * no network, no download. update() shows the title and content in a plain dialog on the top
 * activity, with one button that closes it.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;

public final class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private String title = "";
    private String content = "";

    private UpdateAppUtils() {
    }

    /** getInstance() */
    public static UpdateAppUtils c() {
        return INSTANCE;
    }

    /** apkUrl(String): not downloaded here. */
    public UpdateAppUtils a(String apkUrl) {
        return this;
    }

    /** updateTitle(String) */
    public UpdateAppUtils m(String title) {
        this.title = title;
        return this;
    }

    /** updateContent(String) */
    public UpdateAppUtils l(String content) {
        this.content = content;
        return this;
    }

    /** updateConfig(UpdateConfig) */
    public UpdateAppUtils k(h.b config) {
        return this;
    }

    /** update(): the dialog (on the main thread); nothing when no activity is showing. */
    public void j() {
        String t = title;
        String c = content;
        Runnable show = () -> {
            Activity top = ActivityUtils.getTopActivity();
            if (top == null) {
                return;
            }
            new AlertDialog.Builder(top)
                    .setTitle(t)
                    .setMessage(c)
                    .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                    .show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}

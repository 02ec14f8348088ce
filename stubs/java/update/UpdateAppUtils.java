/*
 * Stand-in for UpdateAppUtils (io.github.teprinciple:updateapputils):
 * no network, no download. update() shows the title and content in a plain dialog on the top
 * activity, with one button that closes it.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;

import model.UpdateConfig;

public final class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private String title = "";
    private String content = "";

    private UpdateAppUtils() {
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    /** Not downloaded here. */
    public UpdateAppUtils apkUrl(String apkUrl) {
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        return this;
    }

    /** The dialog (on the main thread); nothing when no activity is showing. */
    public void update() {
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

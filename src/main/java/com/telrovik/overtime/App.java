package com.telrovik.overtime;

import android.app.Application;

import com.bz.ziti.diy.util.RxHttpInitializer;
import com.google.gson.Gson;
import com.telrovik.overtime.util.SpHelper;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application: sets up the local database (LitePal), the HTTP client and the server address
 * every request goes to.
 */
public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /** Notes an uploaded file to delete from OSS; it stays noted until OSS confirms (bz MainActivity retries what is left). */
    public void trackDeletedImage(String url) {
        notePendingDelete(url, true);
    }

    public void onObjectDeleted(String url) {
        notePendingDelete(url, false);
    }

    private void notePendingDelete(String url, boolean pending) {
        SpHelper sp = new SpHelper(this, "sp_name_constant");
        String json = sp.getString("need_delete_oss_objectKey", "");
        List<String> keys = json.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
        keys.remove(url);
        if (pending) {
            keys.add(url);
        }
        sp.putString("need_delete_oss_objectKey", new Gson().toJson(keys));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        RxHttp.setDomain(ServerAddress.get(this));
        RxHttpInitializer.initRxHttp(this);
    }
}

/*
 * Keeps one shared instance whose in-memory user mirrors a Gson JSON copy in the "user"
 * preferences file. getCurUser loads it lazily, saveUser and logout change memory and storage
 * together, and refreshUser replaces the user with the server's copy, keeps the local password,
 * and posts a UserEvent.
 */
package com.telrovik.overtime.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telrovik.overtime.App;
import com.telrovik.overtime.loginAndVip.model.ApiModel;
import com.telrovik.overtime.loginAndVip.model.User;
import com.telrovik.overtime.loginAndVip.model.UserEvent;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * Keeps the logged-in user across starts (SharedPreferences) and answers login and VIP state.
 */
public class UserManager {
    private static final String PREFS = "user";
    private static final String KEY_USER = "user";
    private static final UserManager INSTANCE = new UserManager();
    private User user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the saved user, if any. */
    public void loadUser() {
        String json = prefs().getString(KEY_USER, null);
        // With no saved JSON, user stays null, which every login check reads as logged out.
        user = json == null ? null : new Gson().fromJson(json, User.class);
    }

    public void saveUser(User user) {
        this.user = user;
        // apply writes in the background, but the field is already set, so reads right after this
        // see the new user.
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public User getCurUser() {
        // A null field is reloaded from storage on each call, so after logout every check rereads
        // the preferences and finds nothing.
        if (user == null) {
            loadUser();
        }
        return user;
    }

    public User getUser() {
        return getCurUser();
    }

    public boolean isLoggedIn() {
        return getCurUser() != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isVip() {
        // isLoggedIn has already loaded user, so user is non-null here.
        return isLoggedIn() && user.getIsVip() == 1;
    }

    public String getUserId() {
        // A logged-out user gives an empty id rather than null.
        return isLoggedIn() ? String.valueOf(user.getId()) : "";
    }

    /** Asks the server for the user's current state (VIP included), saves it and tells the screens. */
    public void refreshUser() {
        if (!isLoggedIn()) {
            return;
        }
        RxHttp.postForm("api/userIsVip").add("userId", getUserId()).asClass(ApiModel.class).subscribe(model -> {
            // Login is checked again in case a logout happened while the request ran; the server's
            // user has no password, so the local one is copied over.
            if (model.getCode() == 200 && isLoggedIn()) {
                model.getObj().setPassword(user.getPassword());
                saveUser(model.getObj());
                EventBus.getDefault().post(new UserEvent());
            }
        }, error -> { });
    }

    public void logout() {
        user = null;
        prefs().edit().remove(KEY_USER).apply();
    }
}

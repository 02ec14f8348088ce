/*
 * Wraps the customer-service chat SDK behind one lazily created instance. Construction configures
 * the SDK. startChat sends the logged-in user's app, device and account details and then opens the
 * chat, and getUnreadCount asks the service for unread messages. Both calls take the same display
 * name and id from UserManager's current user, so the service sees one identity across them.
 */
package com.bz.ziti.diy.chat;

import android.os.Build;

import com.telrovik.overtime.App;
import com.telrovik.overtime.manager.UserManager;
import com.telrovik.overtime.loginAndVip.model.User;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.R;

public class KfChatHelper {
    private KfStartHelper helper;

    public static KfChatHelper getInstance() {
        return InstanceHolder.instance;
    }

    private KfChatHelper() {
        init();
    }

    /**
     * The holder idiom builds the instance on the first getInstance call, and class initialisation
     * makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final KfChatHelper instance = new KfChatHelper();
    }

    private void init() {
        helper = KfStartHelper.getInstance();
        // The SDK's request base is set before any chat call, together with the Glide-based image
        // loader the SDK uses to show pictures.
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        helper.setImageLoader(new KfImageLoader());
    }


    /**
     * Builds a JSON object of labelled app, device and account fields and hands it to the SDK as
     * extra user data. A JSON error is only logged, and the chat still starts.
     */
    private void setUserParams(User user) {
        try {
            JSONObject userParams = new JSONObject();
            userParams.put("包名", "com.telrovik.overtime");
            userParams.put("App版本", "v3.5.0");
            userParams.put("App名称", App.getContext().getString(R.string.app_name));
            userParams.put("公司", App.getContext().getString(com.telrovik.overtime.R.string.companyname));
            userParams.put("渠道", App.getContext().getString(com.telrovik.overtime.R.string.channel));
            userParams.put("手机型号", android.os.Build.MODEL);
            userParams.put("手机类型", android.os.Build.BRAND);
            userParams.put("手机系统版本", Build.VERSION.RELEASE);
            userParams.put("AndroidSDK", Build.VERSION.SDK_INT);

            userParams.put("用户ID", user.getId());
            userParams.put("用户名", user.getUsername());
            userParams.put("用户昵称", user.getNickName());
            userParams.put("会员用户", UserManager.getInstance().isVip() ? "是" : "不是");
            // The numeric login code is turned into a readable label through getLoginTypeName.
            userParams.put("用户登录方式", getLoginTypeName(user.getLoginType()));

            IMChatManager.getInstance().setUserOtherParams("", userParams, false, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getLoginTypeName(String loginType) {
        // Codes "1" to "6" each map to a label, and any other code gives the unknown label.
        switch (loginType) {
            case "1":
                return "账号登录";
            case "2":
                return "微信登录";
            case "3":
                return "QQ登录";
            case "4":
                return "华为账号登录";
            case "5":
                return "手机号登录";
            case "6":
                return "验证码登录";
            default:
                return "未知";
        }
    }

    public void getUnreadCount(IMChatManager.HttpUnReadListen listen) {
        // Without a login, the method returns and the listener is never called.
        if(!UserManager.getInstance().isLogin()){
            return;
        }
        User user = UserManager.getInstance().getUser();
        // Account logins (type "1") are identified by username and all others by nickname, with
        // the numeric id sent as a string.
        String userName = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        IMChatManager.getInstance().getMsgUnReadCountFromService("YOUR_KF_ACCESS_ID", userName, String.valueOf(user.getId()), listen);
    }

    /**
     * 开始会话
     */
    public void startChat() {
        User user = UserManager.getInstance().getUser();
        // User details are sent before initSdkChat so they go with the session being opened.
        setUserParams(user);
        String userName = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        helper.initSdkChat("YOUR_KF_ACCESS_ID", userName, String.valueOf(user.getId()));
    }
}

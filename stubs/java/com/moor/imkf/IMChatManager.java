/* Stand-in for 7moor's IMChatManager (com.7moor:kf-sdk): no network, no real SDK; no unread messages. */
package com.moor.imkf;

import org.json.JSONObject;

public final class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();

    private IMChatManager() {
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    /** The user's extra fields; nothing is sent. The listener is of no fixed type here. */
    public void setUserOtherParams(String key, JSONObject params, boolean replace, Object listener) {
    }

    /** Answers 0 unread messages. */
    public void getMsgUnReadCountFromService(String accessId, String userName, String userId,
                                             HttpUnReadListen listen) {
        if (listen != null) {
            listen.getUnRead(0);
        }
    }

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }
}

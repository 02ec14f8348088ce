/* Stand-in for EventBus under its obfuscated name c (org.greenrobot:eventbus); c() = getDefault(). */
package org.greenrobot.eventbus;

public class c extends EventBus {
    private static final c DEFAULT = new c();

    c() {
    }

    /** getDefault(): the one default bus, the same object EventBus.getDefault() returns. */
    public static c c() {
        return DEFAULT;
    }
}

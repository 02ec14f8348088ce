/*
 * Flags clicks that come too soon after the previous one. The last click time is a single static
 * field, so clicks on any button count against clicks on every other.
 */
package com.bz.ziti.diy.util.click;

/**
 * 防止用户快速点击
 */
public class FastClickGuard {

    private static long lastClickTime;

    /**
     * 判断用户是否快速点击
     *
     * 此方法判断用户在200毫秒内的连续点击。如果在此时间窗口内再次点击，
     * 则认为是快速点击。可以根据 timeD 变量调整时间间隔。
     *
     * @return 如果快速点击则返回true，否则返回false。
     */
    public static boolean isFastClick() {

        long currentTimeMillis = System.currentTimeMillis();//当前时间

        //判定为快速点击的时间间隔，单位毫秒
        int timeD = 200;
        // Each call both compares and records its time, so every tap restarts the window. Taps at
        // 0, 150 and 300 ms give false, true, true.
        boolean flag = currentTimeMillis - lastClickTime <= timeD;
        lastClickTime = currentTimeMillis;
        return flag;

    }

}

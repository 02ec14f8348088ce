/* Stand-in for AndroidPicker's OnDatePickedListener (com.github.gzu-liyujiang.AndroidPicker:WheelPicker). */
package com.github.gzuliyujiang.wheelpicker.contract;

@FunctionalInterface
public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}

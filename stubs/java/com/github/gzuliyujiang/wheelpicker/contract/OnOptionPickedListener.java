/* Stand-in for AndroidPicker's OnOptionPickedListener (com.github.gzu-liyujiang.AndroidPicker:WheelPicker). */
package com.github.gzuliyujiang.wheelpicker.contract;

@FunctionalInterface
public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}

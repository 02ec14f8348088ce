/* Stand-in for RxJava 3's Action (io.reactivex.rxjava3:rxjava): a callback without arguments. */
package io.reactivex.rxjava3.functions;

@FunctionalInterface
public interface Action {
    void run() throws Throwable;
}

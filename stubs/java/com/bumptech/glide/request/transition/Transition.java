/* Stand-in for Glide's Transition (com.github.bumptech.glide:glide 4.x): only a parameter type here; no animation is run, callers get null. */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}

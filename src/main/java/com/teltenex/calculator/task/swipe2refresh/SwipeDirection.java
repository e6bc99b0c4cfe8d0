/*
 * Passed to SwipeRefreshLayout.setDirection and to its listener's onRefresh.
 */
package com.teltenex.calculator.task.swipe2refresh;

/** Which edge a refresh was pulled from. */
public enum SwipeDirection {
    TOP, BOTTOM
}

/*
 * Result of an add-points request: an error message, or the new point total.
 */
package com.free.base.callback;

public interface ActionCallback {
    void onFailure(String err);
    void onPointsAdded(int points);
}

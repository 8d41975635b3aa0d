/*
 * Cancel handling for views: onCancelClicked notifies the cancel listeners first, then dismisses
 * the view.
 */
package com.valtalia.enews.authentication;

interface ICancellableView {
    default void onCancelClicked() {
        notifyOnCancelListeners();
        dismissView();
    }

    void dismissView();

    void notifyOnCancelListeners();
}

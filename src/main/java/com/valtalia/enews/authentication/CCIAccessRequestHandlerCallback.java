package com.valtalia.enews.authentication;

public interface CCIAccessRequestHandlerCallback {
    /**
     * Called when access dialog banner is pressed for opening in-app purchase for the specific product ID
     *
     * @param productId a String representing the product ID for opening the in-app purchase
     */
    default void requestStartingInAppPurchase(String productId, CCIRequestCallback callback) {

    }

    /**
     * Call this once you've received the response from the server
     *
     * @param userName A String representing the UserID
     */
    void openWithLogin(String userName);

    /**
     * Called when closing an in-progress in-app purchase
     */
    void cancelInAppPurchase();
}

package com.valtalia.enews.authentication

/**
 * this interface is to be implemented by the In-App Purchase integrator. This is for informing the result
 * of a successful or failed purchase.
 */
interface CCIAccessInAppPurchaseCallback {

    /**
     * To let user get disappear from its login prompt page.
     */
    fun cancelInAppPurchase()

    /**
     * No documented contract; implementers decide how login is triggered from the purchase flow.
     */
    fun login()
    /**
     * Requests starting the in-app purchase.
     *
     * @param requestCallback The request callback
     */
    fun requestStartingInAppPurchase(requestCallback: CCIRequestCallback)
}

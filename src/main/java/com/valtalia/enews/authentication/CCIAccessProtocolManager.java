package com.valtalia.enews.authentication;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.valtalia.enews.api.CCIHeaderProvider;

/**
 * The CCIAccessProtocolManager is responsible for holding the access protocol connected to the current active access protocol
 * (the current access protocol that is being used for showing articles on the screen)
 * <p>
 * You can use this class for setting the header provider that will be responsible for adding the required header
 * information to each request sent, and the same request can be performed by the access protocol
 */
public enum CCIAccessProtocolManager {
    /**
     * Process-wide holder; every field starts null until its setter is called, and getters may
     * return null.
     */
    INSTANCE;

    /**
     * Replaced by each call to setAccessProtocol; only the last one set is kept.
     */
    private CCIAccessProtocol cciAccessProtocol;
    private CCIHeaderProvider headerProvider;
    private CCIAccessInformationObservable cciAccessInformationObservable;
    private CCIAccessUIController cciAccessUIController;
    private CCIAccessRequestHandlerCallback inAppPurchaseCallback;
    private CCIAccessRequestProcessor accessRequestProcessor;
    /**
     * Stored here so one billing listener can be shared; nothing in this class calls it.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private IAccessDataProvider iAccessDataProvider;
    private ICredentialValidator cciCredentialValidator;
    private IAuthenticationEndPoint cciAuthenticationEndPoint;

    /**
     * This is the access protocol that is being used for showing the actual content on the screen
     * It's being used for performing the Lock screen handling operations
     *
     * @param accessProtocolManager the access protocol used for showing the actual content
     */
    public void setAccessProtocol(CCIAccessProtocol accessProtocolManager) {
        this.cciAccessProtocol = accessProtocolManager;
    }

    public CCIAccessProtocol getAccessProtocol() {
        return cciAccessProtocol;
    }

    public void setCciAccessInformationObservable(CCIAccessInformationObservable cciAccessInformationObservable) {
        this.cciAccessInformationObservable = cciAccessInformationObservable;
    }

    public CCIAccessInformationObservable getCciAccessInformationObservable() {
        return cciAccessInformationObservable;
    }

    public void setCCIAccessUIController(CCIAccessUIController cciAccessUIController) {
        this.cciAccessUIController = cciAccessUIController;
    }

    public CCIAccessUIController getCCIAccessUIController() {
        return cciAccessUIController;
    }

    public void setInAppPurchaseCallback(CCIAccessRequestHandlerCallback inAppPurchaseCallback) {
        this.inAppPurchaseCallback = inAppPurchaseCallback;
    }

    public CCIAccessRequestHandlerCallback getInAppPurchaseCallback() {
        return this.inAppPurchaseCallback;
    }

    public void setAccessRequestProcessor(CCIAccessRequestProcessor accessRequestProcessor) {
        this.accessRequestProcessor = accessRequestProcessor;
    }

    public CCIAccessRequestProcessor getAccessRequestProcessor() {
        return this.accessRequestProcessor;
    }

    public PurchasesUpdatedListener getPurchasesUpdatedListener() {
        return purchasesUpdatedListener;
    }

    public void setPurchasesUpdatedListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public IAccessDataProvider getAccessDataProvider() {
        return iAccessDataProvider;
    }

    public void setAccessDataProvider(IAccessDataProvider iAccessDataProvider) {
        this.iAccessDataProvider = iAccessDataProvider;
    }

    /**
     * This is the header provider that will be used for adding headers to all the requests that are made
     * for getting protocol information for showing the actual articles
     *
     * @param headerProvider the header provider that will be used by the current current access protocol
     */
    public void setHeaderProvider(CCIHeaderProvider headerProvider) {
        // CCIApplication.init installs a provider that returns empty maps, so this is non-null
        // after init unless a caller sets null.
        this.headerProvider = headerProvider;
    }

    public CCIHeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    /**
     * Plain field access with no synchronization; set these during setup, before they are read
     * from other threads.
     */
    public ICredentialValidator getCciCredentialValidator() {
        return cciCredentialValidator;
    }

    public void setCciCredentialValidator(ICredentialValidator cciCredentialValidator) {
        this.cciCredentialValidator = cciCredentialValidator;
    }

    public IAuthenticationEndPoint getCciAuthenticationEndPoint() {
        return cciAuthenticationEndPoint;
    }

    public void setCciAuthenticationEndPoint(IAuthenticationEndPoint cciAuthenticationEndPoint) {
        this.cciAuthenticationEndPoint = cciAuthenticationEndPoint;
    }
}

/*
 * Callbacks through which the controller reports engine failure, tracking start, recognized codes,
 * and contexts entering or leaving view.
 */
package com.ixtanix.android.vdarsdk;

import java.util.ArrayList;

/**
 * Receives the events of the AR SDK (registered with {@link VDARSDKController#registerEventReceiver}).
 * Methods may be called on the SDK's rendering thread.
 */
public interface VDARSDKControllerEventReceiver {

    void onCodesRecognized(ArrayList<VDARCode> codes);

    void onFatalError(String message);

    /**
     * Sent on the UI thread, as are onAnnotationsHidden and onFatalError; the other events come
     * from the rendering thread.
     */
    void onPresentAnnotations();

    void onAnnotationsHidden();

    void onTrackingStarted(int width, int height);

    void onEnterContext(VDARContext context);

    void onExitContext(VDARContext context);

    void onRequireSynchronization(ArrayList<VDARPrior> priors);
}

package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;

/**
 * Runs the lambda when an annotation view is already present.
 */
class ExistingViewLambdaRunnable implements Runnable {
	final OpenARViewRunnable outer;
	ExistingViewLambdaRunnable(OpenARViewRunnable outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		// Runs on the rendering thread, like the other lambda runnables.
		VDARSDKEngine.runLambda(outer.lambda);
	}
}

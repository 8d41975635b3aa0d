package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;

/**
 * Runs the lambda when the AR activity could not be started.
 */
class FailedLambdaRunnable implements Runnable {
	final OpenARViewRunnable outer;
	FailedLambdaRunnable(OpenARViewRunnable outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		// The lambda still runs on failure, so the native side is never left waiting.
		VDARSDKEngine.runLambda(outer.lambda);
	}
}

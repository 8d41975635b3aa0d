package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;

/**
 * Runs the lambda that was still waiting for the AR activity.
 */
class PendingLambdaRunnable implements Runnable  {
	final long lambda;
	final OpenARViewRunnable outer;
	PendingLambdaRunnable(OpenARViewRunnable outer, long lambda) {
		this.outer = outer;
		this.lambda = lambda;
	}
	@Override
	public void run() {
		// Runs the lambda that was saved before, not the one held by the outer runnable.
		VDARSDKEngine.runLambda(lambda);
	}
}

package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;

/**
 * Runs the lambda after the AR view open listener has been notified.
 */
class ListenerLambdaRunnable implements Runnable {
	final OpenARViewRunnable outer;
	ListenerLambdaRunnable(OpenARViewRunnable outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		// Processing continues even though no view was opened here.
		VDARSDKEngine.runLambda(outer.lambda);
	}
}

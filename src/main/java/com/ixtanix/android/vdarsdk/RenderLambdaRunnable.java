package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.jni.VDARSDKEngine;

/**
 * Runs the lambda of the owning delayed task.
 */
class RenderLambdaRunnable implements Runnable  {
	final DelayedRenderTask owner;
	RenderLambdaRunnable(DelayedRenderTask owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Uses the lambda of the runnable that owns the task.
		VDARSDKEngine.runLambda(owner.outer.lambda);
	}
}

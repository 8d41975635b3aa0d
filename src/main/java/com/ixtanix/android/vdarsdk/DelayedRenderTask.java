/*
 * Schedules a one-shot delay: when the timer fires, the pending lambda is posted to the rendering
 * thread and the timer is cancelled.
 */
package com.ixtanix.android.vdarsdk;

import java.util.Timer;
import java.util.TimerTask;

	class DelayedRenderTask extends TimerTask {
		final OpenARViewRunnable outer;
		final Timer timer;
		DelayedRenderTask(OpenARViewRunnable outer, Timer timer) {
			this.outer = outer;
			this.timer = timer;
		}
		@Override
		public void run() {
			
			VDARSDKController.getInstance().runInRenderingThread(new RenderLambdaRunnable(this));
			timer.cancel();
		}
	}

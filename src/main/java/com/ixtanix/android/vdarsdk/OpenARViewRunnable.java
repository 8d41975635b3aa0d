package com.ixtanix.android.vdarsdk;

import android.content.Intent;

/**
 * This runnable opens the AR view if it needs to be opened (using the OS infrastructure)
 * and then lets the pending native lambda continue.
 */
class OpenARViewRunnable implements Runnable{

	final VDARSDKController controller;
	final long lambda;
	
	OpenARViewRunnable(VDARSDKController controller, long lambda) {
		this.controller = controller;
		this.lambda = lambda;
	}
	@Override
	public void run() {
		
		if (controller.arViewOpenListener == null){
			if (controller.getCurrentAnnotationView() == null){
				// Using the activity model. Need to create a new activity showing the camera and pass the control 
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClass(VDARSDKController.getAndroidActivity(), VDARDefaultARActivity.class);
				intent.putExtra("cameraStartingDelay", 3);
				// A lambda still waiting from an earlier request is released here, so it runs
				// instead of being overwritten and lost.
				if (controller.lambdaToRunAfterARActivity != 0){
					final long lambdaToRun = controller.lambdaToRunAfterARActivity;
					VDARSDKController.getInstance().runInRenderingThread(new PendingLambdaRunnable(this, lambdaToRun));
					controller.lambdaToRunAfterARActivity = 0;
				}
				// The new lambda waits for the AR activity; only one can wait at a time.
				controller.lambdaToRunAfterARActivity = lambda;
				try{
					VDARSDKController.getAndroidActivity().startActivity(intent);
				}catch(Exception e){
					// Clearing it before the failure runnable keeps the lambda from running twice,
					// once here and once from the activity.
					controller.lambdaToRunAfterARActivity = 0;
					PlatformHelper.showAlert(Translator.translate("Unable to load the AR activity"),"Error");
					VDARSDKController.getInstance().runInRenderingThread(new FailedLambdaRunnable(this));
				}
			}else{
				// A view already exists, so no activity is started and the lambda continues at
				// once.
				VDARSDKController.getInstance().runInRenderingThread(new ExistingViewLambdaRunnable(this));
			}
		}else{
			/// User with a listener, let's notify him and that's all.
			controller.arViewOpenListener.onARViewRequested();
			/// Allow the processing to continue
			VDARSDKController.getInstance().runInRenderingThread(new ListenerLambdaRunnable(this));
			
		}
		
	}

}

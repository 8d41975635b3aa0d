/*
 * WebView that reports scroll changes and content refreshes to one optional listener and tracks
 * whether it is attached to a window. It keeps any video-capable chrome client so it can answer
 * whether video is playing fullscreen.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DigitalWebView extends WebView {

	private Listener listener;
	private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
	private boolean mIsAttachedToWindow = false;
	private boolean mIsRenderComplete = false;
	
	public interface Listener {
		public void pageScrolled(int x, int y, int oldx, int oldy);
		public void pageRefreshed();
	}
	
	public DigitalWebView(Context context) {
		super(context);
	}
	
	/**
	 * call this method when rendering is completed
	 * @param renderComplete
	 */
	public void setRenderComplete(boolean renderComplete) {
		mIsRenderComplete = renderComplete;
	}
	
	public void setListener(Listener l) {
		listener = l;
	}
	
	@Override
	protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		super.onScrollChanged(newX, newY, oldX, oldY);
		if(listener != null) {
			listener.pageScrolled(newX, newY, oldX, oldY);
		}
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
		// Refreshes are reported only while the view is attached and its content has height, so
		// invalidations before load or after detach stay silent.
		if(mIsAttachedToWindow && getContentHeight() > 0 ) {
			if(listener != null) {
				listener.pageRefreshed();
			}
		}
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		mIsAttachedToWindow = false;
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onAttachedToWindow() {
		mIsAttachedToWindow = true;
		super.onAttachedToWindow();
	}
	
	public boolean isInWindow() {
		return mIsAttachedToWindow;
	}
	
	public boolean isVideoFullscreen() {
		// False when no video-capable client was set.
		return videoEnabledWebChromeClient != null &&  videoEnabledWebChromeClient.isVideoFullscreen();
	}	
	
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// JavaScript is switched on for any client passed in, whether video-capable or not.
		getSettings().setJavaScriptEnabled(true);
		if (client instanceof VideoEnabledWebChromeClient) {
			videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
		}
		super.setWebChromeClient(client);
	}		
}

/*
 * Enum singleton that keeps a registry of launch intents keyed by event name and a list of UI
 * event listeners. Both are static synchronized collections shared across threads, and readers
 * copy them under the collection's lock before use. notifyEvent forwards menu events to every
 * registered listener.
 */
package com.valtalia.enews.protocol;

import android.content.Context;
import android.content.Intent;

import com.valtalia.enews.protocol.external.CCISdkUIEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CCISDKProtocolManager{
	INSTANCE;
	private static final Map<String, Intent> intentListForEvent = Collections.synchronizedMap(new HashMap<String, Intent>());
	private static final List<CCISdkUIEventListener> sdkUIEventListenerList = Collections.synchronizedList(new ArrayList<CCISdkUIEventListener>());
	/**
	 * A second registration for the same event name replaces the earlier intent.
	 */
	public void registerIntentForEvent(String eventName, Intent launchIntent){
		intentListForEvent.put(eventName, launchIntent);
    }
	
	public void unRegisterIntentForEvent(Intent launchIntent){
		// entries are keyed by event name, so remove by the registered intent value
		intentListForEvent.values().remove(launchIntent);
	}
	
	public void registerSdkUIEventListener(CCISdkUIEventListener sdkEventListener){
		sdkUIEventListenerList.add(sdkEventListener);
	}
	
	/**
	 * If the referent has already been cleared, get returns null and remove is asked for null.
	 */
	public void unregisterSdkUIEventListener(WeakReference <CCISdkUIEventListener> sdkEventListener){
		if(sdkEventListener != null){
			sdkUIEventListenerList.remove(sdkEventListener.get());
		}
	}

	public Intent getIntentForEvent(String eventName) {
		HashMap <String, Intent> listOfBGTask;
		synchronized (intentListForEvent) {
			listOfBGTask = new HashMap<String, Intent>(intentListForEvent);
		}
		return listOfBGTask.get(eventName);
	}
	
    /**
     * Only names starting with event_type_ui_menu_ or event_type_ui_user_defined_menu_ reach the
     * listeners; other events are ignored.
     */
    public void notifyEvent(WeakReference<Context> applicationContext, String eventName, CCIProtocolMessage message){
    	if(eventName.startsWith("event_type_ui")){
    		if(eventName.startsWith("event_type_ui_menu_") || eventName.startsWith("event_type_ui_user_defined_menu_")){
    			notifyMenuItemClicked(applicationContext, eventName, message);
    		}
    	}
    }
    
    /**
     * Iterates over a snapshot, so a listener can register or unregister during a callback without
     * a concurrent modification. The list lock is not held while listeners run.
     */
    private void notifyMenuItemClicked(WeakReference<Context> applicationContext, String eventName, CCIProtocolMessage message){
    	List <CCISdkUIEventListener> listOfSdkUIEventListener;
    	synchronized (sdkUIEventListenerList) {
			listOfSdkUIEventListener = new ArrayList<CCISdkUIEventListener>(sdkUIEventListenerList);
		}
    	for(CCISdkUIEventListener listener : listOfSdkUIEventListener){
    		listener.onMenuClicked(applicationContext, eventName, message);
    	}
    }

}

/*
 * Speaks a text annotation through Android's TextToSpeech engine and reports its progress to a
 * native annotation object. init must run before play, because play uses the engine without
 * checking it. The engine then calls onInit asynchronously, which applies the requested locale
 * and, on success, posts jniAnnotation.prepared() to the rendering thread. Both a finished and a
 * failed utterance go through onUtteranceCompleted, which posts jniAnnotation.stop() to the same
 * thread. clearJNIInstance shuts the engine down and drops the native reference, so later posted
 * callbacks find null and do nothing.
 */
package com.ixtanix.android.vdarsdk;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.ixtanix.android.vdarsdk.jni.VDARSpeechSynthAnnotationInternal;

import java.util.HashMap;
import java.util.Locale;

public class VDARSpeechSynthAnnotation implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	private static final String TAG = "VDARSpeechSynthAnnotation";

	/**
	 * Kept when the constructor gets a null or empty language.
	 */
	private String language = "en-US";
	boolean restartOnPlay;
	/**
	 * Post-incremented on each play, so utterance ids run tts_pixlivejs_1, tts_pixlivejs_2, and so
	 * on.
	 */
	private int speakID=1;
	boolean prepared = false;
	private TextToSpeech textToSpeech=null;
	VDARSpeechSynthAnnotationInternal jniAnnotation;
	private String text;
	
	public VDARSpeechSynthAnnotation(VDARSpeechSynthAnnotationInternal jniAnnotation,
			String text, 
			String language, 
			boolean restartOnPlay)   {	
	    this.restartOnPlay= restartOnPlay;
	    this.jniAnnotation= jniAnnotation;
	    this.text = text;
	    if (language!=null && language.length() > 0)
		this.language = language;
	}

	public void clearJNIInstance() {
	    synchronized (this) {
		stop();
		jniAnnotation= null;
	    }
	}

	public void setText(String newText) {
	    text = newText;
	}


	public boolean play() {
	    HashMap<String, String> myHashAlarm = new HashMap();
	    myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
	    myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "tts_pixlivejs_" + (speakID++));
	    // QUEUE_FLUSH drops any utterance still playing, so each play restarts from the beginning
	    // of the current text.
	    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
	    return true;
	}

	public boolean init() {
		textToSpeech = new TextToSpeech(VDARSDKController.getAndroidActivity(), this); 
		// onDone and onError are treated alike, so the native side gets stop() whether speech
		// finished or failed.
		textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				
			}
			@Override
			public void onError(String utteranceId) {
				onUtteranceCompleted("");
			}
			@Override
			public void onDone(String utteranceId) {
				onUtteranceCompleted("");
			}
		});
	    return true;
	}

	/**
	 * Only halts speech and keeps the engine, so a later play works without another init but
	 * restarts the text.
	 */
	public boolean pause() {
		if (textToSpeech == null)
			return false;
		textToSpeech.stop();
		return true;
	}

	/**
	 * Shuts the engine down and nulls it; play needs a fresh init after this.
	 */
	public boolean stop() {
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
			textToSpeech = null;
		}	
		return true;
	}
	
	@Override
	public void onInit(int status) {
		// The null check covers a stop or clearJNIInstance that ran before the asynchronous init
		// callback arrived.
		if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
			// "fr-CA" or "fr_CA" splits into ["fr","CA"] and gives Locale("fr","CA"), while "de"
			// gives Locale("de").
			String[] parts = language.split("[-_]");
			Locale loc = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
			int result = textToSpeech.setLanguage(loc);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
				VDARSDKController.log(Log.ERROR, TAG, "This Language is not supported for Speech annotation. Setting to english.");
				textToSpeech.setLanguage(Locale.US);
			}
			VDARSDKController.getInstance().runInRenderingThread(new Runnable() {
				@Override
				public void run() {
					// Checked on the rendering thread because clearJNIInstance may have nulled the
					// reference after this was posted.
					if (jniAnnotation != null)
						jniAnnotation.prepared();
				}
			});		
		}else
			VDARSDKController.log(Log.ERROR,TAG, "Initilization Failed of text to speech system.");
	
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		VDARSDKController.getInstance().runInRenderingThread(new Runnable() {

			@Override
			public void run() {
				if (jniAnnotation != null)
					jniAnnotation.stop();
			}
		});
	}	
}

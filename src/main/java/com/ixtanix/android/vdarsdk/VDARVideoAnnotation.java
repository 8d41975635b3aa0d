/*
 * Plays a video annotation through MediaPlayer and draws its frames into an OpenGL texture, using
 * a SurfaceTexture reached by reflection. The constructor resolves the source either as a URL or
 * as an existing file. init then builds a fresh player, GL texture, SurfaceTexture and Surface,
 * attaches them, and starts prepareAsync. onPrepared restores any saved position, notifies the
 * native annotation on the rendering thread and sets prepared, which render and play wait for.
 * stop pauses and remembers the position, and clearJNIInstance tears down the player, the stream
 * and the GL objects.
 */
package com.ixtanix.android.vdarsdk;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.ixtanix.android.vdarsdk.jni.VDARVideoAnnotationInternal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class VDARVideoAnnotation implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private static final String TAG = "VDARVideoAnnotation";
	
	/**
	 * The constructor sets at most one of urlObj and filePath; if neither is set, init returns
	 * false.
	 */
	private URL urlObj = null;
	private String filePath = null;
	private final boolean restartOnPlay;
	private MediaPlayer mediaPlayer=null;
	private VDARVideoAnnotationInternal jniAnnotation;
	private boolean playing= false;
	private final boolean loop;
	/**
	 * Resume point in milliseconds, or -1 for none; it is used only when restartOnPlay is false.
	 */
	private int playedPosition = -1;
	private Object texture = null; // android.graphics.SurfaceTexture, accessed by reflection
	private FileInputStream fileInputStream = null;
	
	private Method texture_updateTexImage = null;
	private Method texture_getTransformMatrix = null;
	/**
	 * Receives the 4x4 frame transform that render uploads to the shader.
	 */
	private float[] floatBuffer = new float[16];
	private Surface surface = null;
	/**
	 * render and play ignore the player until this is true; init and clearJNIInstance reset it,
	 * and onPrepared sets it.
	 */
	private AtomicBoolean prepared = new AtomicBoolean(false);
	private int textureID = 0;
	/**
	 * Set by the info listener when the first video frame is rendered, and stays true after that.
	 */
	private boolean mRenderingStarted = false;
	public VDARVideoAnnotation(VDARVideoAnnotationInternal jniAnnotation, String path, String absolutePath,
			boolean restartOnPlay) {
		this(jniAnnotation, path, absolutePath, restartOnPlay, false);
	}
	public VDARVideoAnnotation(VDARVideoAnnotationInternal jniAnnotation, String path, String absolutePath,
			boolean restartOnPlay, boolean loopVideo) {
	    this.jniAnnotation= jniAnnotation;
	    this.restartOnPlay = restartOnPlay;
	    this.loop = loopVideo;
	    if (path.matches("\\w+://.+")){
	    	try{
	    		urlObj = new URL(path);
	    	}catch (MalformedURLException e) {
	    		VDARSDKController.log(Log.ERROR, TAG, "Unable to create the URL for video annotation: ");
	    		VDARSDKController.log(Log.ERROR, TAG, Log.getStackTraceString(e));
	    	}
	    }else{
	    	String mediaFullPath = absolutePath + "/" + path;
	    	// A missing file leaves filePath null, so init will refuse to start.
	    	if (new File(mediaFullPath).exists()){
	    	filePath = mediaFullPath;
	    	}else{
	    		VDARSDKController.log(Log.ERROR, TAG, "Unable to load file for video annotation: "+mediaFullPath);
	    	}
	    }
	}

	/**
	 * Probes by reflection for MediaPlayer.setSurface(Surface); without it, no texture or surface
	 * is built and render does nothing.
	 */
	public static boolean hasVideoSupport(){
		Class[] argTypes = new Class[] { Surface.class };
		try {
			MediaPlayer.class.getDeclaredMethod("setSurface", argTypes);
		} catch (NoSuchMethodException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Must run with the GL context that owns textureID current; texLocation is the location of a
	 * mat4 uniform that receives the frame transform.
	 */
	public void render(double currentTime, int texLocation){
		if (hasVideoSupport()){
			if (!prepared.get()) return;
				
			// The method lookup is done once and cached for later frames.
			if (texture_updateTexImage == null){
				try{
					texture_updateTexImage = texture.getClass().getMethod("updateTexImage");
				}catch (Exception e) {
					VDARSDKController.log(Log.ERROR, TAG, "Unable to find method in SurfaceTexture:");
					VDARSDKController.log(Log.ERROR, TAG, Log.getStackTraceString(e));
				} 
			}
			try{
				// updateTexImage latches the newest decoded frame into the texture.
				texture_updateTexImage.invoke(texture);
			}catch (Exception e) {
				VDARSDKController.log(Log.ERROR, TAG, "Unable to call method in SurfaceTexture:");
				VDARSDKController.log(Log.ERROR, TAG, Log.getStackTraceString(e));
			} 

			if (texture_getTransformMatrix == null){
				Class[] argTypes = new Class[] { floatBuffer.getClass() };
				try {
					texture_getTransformMatrix = texture.getClass().getMethod("getTransformMatrix", argTypes);
				} catch (Exception e) {
					VDARSDKController.log(Log.ERROR, TAG, "Unable to find method in SurfaceTexture:");
					VDARSDKController.log(Log.ERROR, TAG, Log.getStackTraceString(e));
				}
			}
			try {
				// Fills floatBuffer with the texture-coordinate transform for the frame just
				// latched.
				texture_getTransformMatrix.invoke(texture,new Object[]{floatBuffer});
			} catch (Exception e) {
				VDARSDKController.log(Log.ERROR, TAG, "Unable to call method in SurfaceTexture:");
				VDARSDKController.log(Log.ERROR, TAG, Log.getStackTraceString(e));			
			} 
			GLES20.glUniformMatrix4fv(texLocation, 1, false, floatBuffer, 0);
			
		}
	}
	/**
	 * Releases the SurfaceTexture by reflection; a failure is only logged as a warning.
	 */
	private void releaseSurfaceTexture(Object texture2) {
		if (!hasVideoSupport()) return;
		try{
			Method method = texture2.getClass().getDeclaredMethod("release");
			method.invoke(texture2);
		}catch(Exception e){
			VDARSDKController.log(Log.WARN, TAG, "Error releasing video surface texture: "+e.getMessage());
		}
	}
	private void releaseSurface() {
		if (surface != null)
		try{
			Method method = surface.getClass().getDeclaredMethod("release");
			method.invoke(surface);
		}catch(Exception e){
			VDARSDKController.log(Log.WARN, TAG, "Error releasing surface: "+e.getMessage());
		}
	}
	/**
	 * Builds SurfaceTexture(int) by name; it returns null on any failure, and init then leaves
	 * surface null.
	 */
	private Object createNewSurfaceTexture(int textureID){
		if (!hasVideoSupport()) return null;
		Class cl;
		try {
			cl = getClass().getClassLoader().loadClass("android.graphics.SurfaceTexture");
			Constructor constructor;
			Class argTypes[] = new Class[]{int.class};
			constructor = cl.getDeclaredConstructor(argTypes);
			return constructor.newInstance(textureID);
		} catch (Exception e) {
			return null;
		} 
	}

	/**
	 * Returns false unless prepared, not already playing and a player exists; restartOnPlay
	 * rewinds, and otherwise playback resumes where stop paused.
	 */
	public boolean play() {
		if (!prepared.get())
			return false;
		if (playing || mediaPlayer == null)
			return false;

		synchronized (this) {
		playing= true;
		}
		if (restartOnPlay)
			mediaPlayer.seekTo(0);
		mediaPlayer.start();

	    return true;
	}

	/**
	 * Converts milliseconds to seconds, so 2500 becomes 2.5.
	 */
	public double getCurrentPlayingTime() {
		if (mediaPlayer == null)
			return 0;
		return mediaPlayer.getCurrentPosition()/1000.;
	}

	/**
	 * Returns true once prepareAsync has been started; readiness comes only later through
	 * onPrepared.
	 */
	public boolean init()   {
		if (urlObj == null && filePath == null)
			return false;
		
	    if (playing) return false;
		// Cleared first so render and play ignore the new player until it is prepared.
		prepared.set(false);
	    if (mediaPlayer!=null){
		mediaPlayer.stop();
		mediaPlayer.release();
	    }
	    mediaPlayer = new MediaPlayer();
	    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
					mRenderingStarted = true;
				return true;
			}
		});
	    if (hasVideoSupport()){
		    // Resources left by an earlier init are freed: the surface is released first, then the
		    // GL texture is deleted and the SurfaceTexture released.
		    if (textureID != 0 || texture != null || surface != null){
		    	/// Cleaning old texture and released old surface
		    	if (hasVideoSupport()){
		    		releaseSurface();
		    		if (textureID != 0){
		    			GLES20.glDeleteTextures(1, new int[]{textureID}, 0);
		    		}
		    	}
		    	surface = null;
		    	releaseSurfaceTexture(texture);
		    	texture = null;
		    	textureID = 0;
		    }
		    /// Creating a texture
			int textures[] = new int[1];
			// Needs a current GL context; an id of 0 means no texture could be generated.
			GLES20.glGenTextures(1, textures, 0);
			textureID = textures[0];
			if (textureID != 0){
				texture = createNewSurfaceTexture(textureID);
				if (texture != null){
					Class[] surfaceConstructorTypes = new Class[] { texture.getClass() };
					try {
						// The Surface(SurfaceTexture) constructor is looked up by the texture's
						// runtime class.
						Constructor<Surface> constructor = Surface.class.getDeclaredConstructor(surfaceConstructorTypes);
						surface = constructor.newInstance(texture);
					} catch (Exception e) { }
					// Without a valid surface the player still runs, but no frames reach the
					// texture.
					if (surface == null || !surface.isValid()){
						VDARSDKController.log(Log.ERROR, TAG, "Wrong OpenGL video rendering surface. Video annotation won't play with " +
								"image.");
					}else{
						/// Attaching it to the video player
							Class[] argTypes = new Class[] { Surface.class };
				    		try{
				    			// setSurface routes the decoded frames into the SurfaceTexture.
				    			Method method = mediaPlayer.getClass().getDeclaredMethod("setSurface", argTypes);
				    			method.invoke(mediaPlayer, surface);
				    		}catch(Exception e){
				    			VDARSDKController.log(Log.WARN, TAG,"Error calling setSurface: "+e.getMessage());
				    		}
					}
				}
			}else{
				VDARSDKController.log(Log.ERROR, TAG,"No more memory for creating in-memory video texture. Video annotation" +
						" won't play with image");
			}
	    }

	    mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try{
			if (filePath!= null){
				// The stream is kept in a field so that clearJNIInstance can close it after the
				// player is released.
				fileInputStream = new FileInputStream(filePath);
				mediaPlayer.setDataSource(fileInputStream.getFD());
			}else
				mediaPlayer.setDataSource(urlObj.toString());
		}catch(IllegalArgumentException e){
			VDARSDKController.log(Log.ERROR,TAG, "Unable to access video file for video annotation:");
			VDARSDKController.log(Log.ERROR,TAG,Log.getStackTraceString(e));
			return false;
		}catch(IllegalStateException e){
			VDARSDKController.log(Log.ERROR,TAG,"Unable to access video file for video annotation:");
			VDARSDKController.log(Log.ERROR,TAG,Log.getStackTraceString(e));
			return false;
		}catch(IOException e){
			VDARSDKController.log(Log.ERROR,TAG,"Unable to access video file for video annotation:");
			VDARSDKController.log(Log.ERROR,TAG,Log.getStackTraceString(e));
			return false;
		}

	    
	    mediaPlayer.setLooping(loop);
	    mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		// Returns at once; onPrepared is called when the player is ready.
		mediaPlayer.prepareAsync();
			
		return true;
	}
	
	/**
	 * Detaches the native annotation first, so callbacks already posted to the rendering thread
	 * see null and do nothing.
	 */
	public void clearJNIInstance() {
	    synchronized (this) {
		jniAnnotation= null;
		// stop saves the position and pauses before the player is torn down.
		if (playing) {
		    stop();
		// Otherwise the position is saved so a rebuilt player can resume there in onPrepared.
		} else if (!restartOnPlay && mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				playedPosition = mediaPlayer.getCurrentPosition();
			else
				playedPosition = -1;
		}
		
		prepared.set(false);
		// Skipped if init never made a player, since mediaPlayer is then null.
		if (mediaPlayer != null) {
		mediaPlayer.stop();
		// reset and release free the native player; the field is nulled so that play and
		// getCurrentPlayingTime see no player.
		mediaPlayer.reset();
		mediaPlayer.release();
		}
		mediaPlayer = null;
	    if (fileInputStream != null){
		    try {
				fileInputStream.close();
				fileInputStream = null;
			} catch (Exception e) {
			}
	    }
	    // Deleting the texture needs the GL context, like its creation in init.
	    if (hasVideoSupport()){
	    	/// Cleaning old texture and released old surface
	    	releaseSurface();
	    	if (textureID != 0){
	    		GLES20.glDeleteTextures(1, new int[]{textureID}, 0);
	    	}
	    	if (texture != null)
	    		releaseSurfaceTexture(texture);
	    }
	    surface = null;
		texture = null;
		textureID = 0;
	    synchronized (this) {
	    	playing= false;
	    }
	    }
	}

	/**
	 * Pauses instead of stopping, so play can continue; the position is saved only if the player
	 * was still playing, otherwise -1 means restart.
	 */
	public boolean stop() {
	    if (!playing) return false;
		if (!restartOnPlay) {
			if (mediaPlayer.isPlaying())
				playedPosition = mediaPlayer.getCurrentPosition();
			else
				playedPosition = -1;
		}
	    mediaPlayer.pause();
	    synchronized (this) {
	    playing= false;
	    }
	    return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {   
	    // Completion is forwarded to the native annotation on the rendering thread.
	    VDARSDKController.getInstance().runInRenderingThread(new Runnable() {
		    @Override
			public void run() {
			if (jniAnnotation != null)
			    jniAnnotation.stop();
		    }
		});
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A saved 12000 ms makes the new player seek to 12 s, while -1 or 0 starts it from the
		// beginning.
		if (!restartOnPlay) {
			if (playedPosition > 0) {
				mp.seekTo(playedPosition);
			}
		}
	    VDARSDKController.getInstance().runInRenderingThread(new Runnable() {
		    @Override
			public void run() {
			if (jniAnnotation != null)
			    jniAnnotation.prepared();
		    }
		});
	    // Set after the notification is posted; from here on, render and play act on the player.
	    prepared.set(true);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		VDARSDKController.log(Log.ERROR,TAG,"Error while playing the file "+urlObj+": "+what+" "+extra);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	public boolean hasRenderingStarted() {
		return mRenderingStarted;
	}

}

/*
 * Runs an ARCore Session through the activity lifecycle and draws its camera feed full screen on a
 * continuously rendering GLSurfaceView. onResume gets the camera permission, asks ARCore to
 * install if needed, then creates and resumes the session, and only then resumes the GL thread;
 * any failure opens the fallback page and finishes. On the GL thread, the texture and program are
 * prepared once, the display geometry is recorded, and each frame is updated, drawn and passed to
 * subclasses. The session field is shared between the UI and GL threads.
 */
package com.ixtanix.android.vdarsdk.arcore;

import android.Manifest;
import android.content.pm.PackageManager;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Coordinates2d;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;
import com.ixtanix.android.vdarsdk.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the ARCore viewer: holds the ARCore session, shows the camera image on a GL surface and hands each
 * frame to {@link #onFrameUpdate(Frame)}. Where ARCore is not available (device not supported, ARCore not
 * installed or declined), the AR page opens in {@link IxtanixArFallbackActivity} instead.
 */
public abstract class IxtanixBaseArViewerActivity extends AppCompatActivity implements GLSurfaceView.Renderer {

    private static final String TAG = IxtanixBaseArViewerActivity.class.getName();
    private static final int CAMERA_PERMISSION_REQUEST = 0x4152;

    private GLSurfaceView surfaceView;
    private Session session;
    /**
     * Set once ARCore has asked to install, so the next resume does not prompt the user again.
     */
    private boolean installRequested = false;
    private int displayRotation;
    private int viewportWidth;
    private int viewportHeight;
    /**
     * Set in onSurfaceChanged and consumed in onDrawFrame, where a session is known to exist.
     */
    private boolean viewportChanged = false;

    private int cameraTextureId = -1;
    private int program;
    /**
     * Full-screen quad in normalized device coordinates, ordered for a triangle strip:
     * bottom-left, bottom-right, top-left, top-right.
     */
    private final FloatBuffer quadCoords = floatBuffer(new float[]{-1f, -1f, +1f, -1f, -1f, +1f, +1f, +1f});
    /**
     * Texture coordinates for the quad; they stay all zero until a frame reports a
     * display-geometry change and ARCore fills them.
     */
    private final FloatBuffer quadTexCoords = floatBuffer(new float[8]);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ixtanix_ar_viewer);

        surfaceView = findViewById(R.id.arSurfaceView);
        // Keeping the EGL context across pauses keeps the texture and program whose ids stay in
        // the fields.
        surfaceView.setPreserveEGLContextOnPause(true);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /** The ARCore session, or null while none runs. */
    public Session getSession() {
        return session;
    }

    /** The surface the camera image is drawn on. */
    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    /** Called on the GL thread for each camera frame of the running session. */
    public void onFrameUpdate(Frame frame) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without the permission no session is created; after the dialog the activity resumes
        // again and retries, and a refusal opens the fallback.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            return;
        }

        if (session == null) {
            try {
                // The first call may prompt the user (true). After INSTALL_REQUESTED the activity
                // is paused for the installer, and on return the call gets false, so it only
                // reports the state.
                switch (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                    case INSTALL_REQUESTED:
                        installRequested = true;
                        return;
                    case INSTALLED:
                        break;
                }
                session = new Session(this);
            } catch (UnavailableException | LinkageError | RuntimeException e) {
                Log.w(TAG, "ARCore is not available, opening the AR page without AR", e);
                openFallback();
                return;
            }
        }

        try {
            session.resume();
        } catch (CameraNotAvailableException e) {
            Log.e(TAG, "Camera not available", e);
            // Cleared so onDrawFrame draws nothing before the activity finishes.
            session = null;
            openFallback();
            return;
        }
        // The GL thread resumes only once the session is running, so update is not called on a
        // paused session.
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (session != null) {
            // The GL surface pauses first, so the GL thread stops calling update before the
            // session pauses.
            surfaceView.onPause();
            session.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (session != null) {
            session.close();
            session = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            openFallback();
        }
    }

    /** Stops the AR session (camera and tracking); the page stays open. */
    protected void pauseArSession() {
        // The GL surface keeps running; any exception update throws on the paused session is
        // caught and logged in onDrawFrame.
        if (session != null) {
            session.pause();
        }
    }

    private void openFallback() {
        // The launching intent's url and modelpath extras are passed on; finishing removes this
        // page, so back does not return to it.
        startActivity(IxtanixArFallbackActivity.createViewIntent(this,
                getIntent().getStringExtra("url"), getIntent().getStringExtra("modelpath")));
        finish();
    }

    // region GL rendering of the camera image

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // External OES texture that ARCore fills directly with camera images; nothing is uploaded
        // to it here.
        cameraTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
                "attribute vec4 a_Position; attribute vec2 a_TexCoord; varying vec2 v_TexCoord;"
                        + " void main() { gl_Position = a_Position; v_TexCoord = a_TexCoord; }"));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float; varying vec2 v_TexCoord;"
                        + " uniform samplerExternalOES sTexture;"
                        + " void main() { gl_FragColor = texture2D(sTexture, v_TexCoord); }"));
        GLES20.glLinkProgram(program);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewportWidth = width;
        viewportHeight = height;
        // Stored for setDisplayGeometry because the session may still be null at this point.
        displayRotation = getWindowManager().getDefaultDisplay().getRotation();
        viewportChanged = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Local copy, so a session cleared on the UI thread mid-frame does not cause a null
        // access.
        Session current = session;
        if (current == null) {
            return;
        }
        if (viewportChanged) {
            current.setDisplayGeometry(displayRotation, viewportWidth, viewportHeight);
            viewportChanged = false;
        }
        current.setCameraTextureName(cameraTextureId);
        try {
            Frame frame = current.update();
            drawCameraImage(frame);
            onFrameUpdate(frame);
        } catch (Exception e) {
            Log.e(TAG, "Exception on the GL thread", e);
        }
    }

    private void drawCameraImage(Frame frame) {
        // Texture coordinates are recomputed only when rotation or viewport size changed, mapping
        // the quad's corners onto the camera image.
        if (frame.hasDisplayGeometryChanged()) {
            frame.transformCoordinates2d(Coordinates2d.OPENGL_NORMALIZED_DEVICE_COORDINATES, quadCoords,
                    Coordinates2d.TEXTURE_NORMALIZED, quadTexCoords);
        }
        // A zero timestamp means there is no camera image yet, so the quad is not drawn.
        if (frame.getTimestamp() == 0) {
            return;
        }
        // Reset because glVertexAttribPointer reads from the buffers' current position.
        quadCoords.position(0);
        quadTexCoords.position(0);
        // The background neither tests nor writes depth, so whatever onFrameUpdate draws
        // afterwards is not hidden by it; both states are restored after the draw.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        int position = GLES20.glGetAttribLocation(program, "a_Position");
        int texCoord = GLES20.glGetAttribLocation(program, "a_TexCoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quadCoords);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, quadTexCoords);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glDepthMask(true);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Direct, native-order storage of 4 bytes per float, as GL client-side vertex arrays need;
        // position 0 lets GL read from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    // endregion
}

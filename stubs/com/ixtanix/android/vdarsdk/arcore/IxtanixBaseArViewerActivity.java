// Stand-in for the ixtanix AR SDK (vdarsdk), whose classes the tree calls but does not hold; not served by any
// registry. The base of the ARCore viewer: it hosts the GL surface, runs the ARCore session and hands each frame to
// onFrameUpdate. Where ARCore cannot run (no ARCore, no camera), it opens IxtanixArFallbackActivity with the
// same extras instead and closes.
package com.ixtanix.android.vdarsdk.arcore;

import android.content.Intent;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class IxtanixBaseArViewerActivity extends AppCompatActivity implements GLSurfaceView.Renderer {
    private static final String TAG = "IxtanixBaseArViewer";
    private GLSurfaceView surfaceView;
    private volatile Session session;
    private int cameraTextureId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        root.setId(getResources().getIdentifier("rootRelativeLayout", "id", getPackageName()));
        surfaceView = new GLSurfaceView(this);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        root.addView(surfaceView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (session == null) session = new Session(this);
            session.resume();
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "ARCore is not available, opening the fallback viewer", e);
            session = null;
            Intent fallback = new Intent(getIntent());
            fallback.setClass(this, IxtanixArFallbackActivity.class);
            startActivity(fallback);
            finish();
            return;
        }
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.onPause();
        pauseArSession();
    }

    @Override
    protected void onDestroy() {
        if (session != null) session.close();
        session = null;
        super.onDestroy();
    }

    public Session getSession() {
        return session;
    }

    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void pauseArSession() {
        if (session != null) session.pause();
    }

    /** Called on the GL thread for each ARCore frame. */
    public void onFrameUpdate(Frame frame) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        cameraTextureId = textures[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        Session current = session;
        if (current != null) current.setDisplayGeometry(getWindowManager().getDefaultDisplay().getRotation(), width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        Session current = session;
        if (current == null) return;
        try {
            current.setCameraTextureName(cameraTextureId);
            onFrameUpdate(current.update());
        } catch (Exception e) {
            Log.e(TAG, "ARCore frame update failed", e);
        }
    }
}

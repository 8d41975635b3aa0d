/*
 * Routes a MediaController's callback registration and its playback-state and metadata reads to
 * Android's real MediaController code when HostMediaSession.hostBinder finds the controller wired
 * to a HostMediaSession binder, and to Robolectric's shadow behaviour otherwise. Registration and
 * unregistration always reach the shadow's list as well, so that list stays current on both paths.
 * The real calls go through a reflector interface whose @Direct methods run the unshadowed
 * MediaController methods.
 */
package com.mirelia;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part (Robolectric, for the tests and the start; not the app). Robolectric's MediaController keeps a
 * registered callback in a list and answers playback state and metadata from fields set by a test, so a controller
 * never hears from its session. For a controller of a session that HostMediaSession serves (the app's
 * PodcastService session), this shadow lets Android's own code run: the callback is registered with the session
 * (which then tells it of playback state, metadata and release) and state and metadata are asked of the session.
 * Controllers of other sessions keep Robolectric's behaviour.
 */
@Implements(MediaController.class)
public class HostMediaController extends ShadowMediaController {

    /**
     * The controller behind this shadow; its mSessionBinder is checked on every call to choose the
     * path.
     */
    @RealObject
    private MediaController realController;

    @Override
    @Implementation
    protected void registerCallback(MediaController.Callback callback, Handler handler) {
        super.registerCallback(callback, handler);
        // Android's own registerCallback then registers its callback stub with mSessionBinder,
        // which for a host session is the Service's controller proxy, so setPlaybackState,
        // setMetadata and release reach this callback.
        if (HostMediaSession.hostBinder(realController) != null) real().registerCallback(callback, handler);
    }

    @Override
    @Implementation
    protected void unregisterCallback(MediaController.Callback callback) {
        super.unregisterCallback(callback);
        // Mirrors registerCallback, so neither the shadow's list nor the Service's keeps a
        // callback the caller has dropped.
        if (HostMediaSession.hostBinder(realController) != null) real().unregisterCallback(callback);
    }

    @Override
    @Implementation
    protected PlaybackState getPlaybackState() {
        // On the real path the answer comes from the Service: the state last passed to the
        // session's setPlaybackState, or null before any.
        return HostMediaSession.hostBinder(realController) != null ? real().getPlaybackState() : super.getPlaybackState();
    }

    @Override
    @Implementation
    protected MediaMetadata getMetadata() {
        // Same split as getPlaybackState: the Service's last metadata, or the shadow's test-set
        // value for other sessions.
        return HostMediaSession.hostBinder(realController) != null ? real().getMetadata() : super.getMetadata();
    }

    private ControllerReflector real() {
        // Calling realController's methods directly would come back into this shadow and recurse;
        // the reflector avoids that.
        return reflector(ControllerReflector.class, realController);
    }

    @ForType(MediaController.class)
    interface ControllerReflector {
        @Direct
        void registerCallback(MediaController.Callback callback, Handler handler);

        @Direct
        void unregisterCallback(MediaController.Callback callback);

        @Direct
        PlaybackState getPlaybackState();

        @Direct
        MediaMetadata getMetadata();
    }
}

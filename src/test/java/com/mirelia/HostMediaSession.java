/*
 * Acts as the media session service for sessions created in the test process: each new
 * MediaSession gets a Service that replaces the session's ISession and its token's
 * ISessionController with two proxies sharing one invocation handler. Calls from the session
 * (setPlaybackState, setMetadata, destroySession) update the Service's stored values and are
 * passed to every registered controller callback. Calls from controllers either read those values
 * or are turned into calls on the session's callback stub. Both constructors run install only
 * after the real construction, because install reads and rewrites fields the constructor sets.
 */
package com.mirelia;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part (Robolectric, for the tests and the start; not the app). On Android the media session service
 * links a MediaSession to its MediaControllers: a controller's transport controls (play, playFromUri, seekTo...)
 * reach the session's callback, and the session's playback state and metadata reach the controllers' callbacks.
 * In Robolectric that service is a deep proxy that answers nothing, so a MediaControllerCompat made from the
 * PodcastService's session token drops playFromUri and never hears of BUFFERING/PLAYING. This shadow plays the
 * service for sessions in the same process: the session's token gets a controller binder that hands each call to
 * the session's own callback stub (as the service does, so getCurrentControllerInfo is set), and the session's
 * setPlaybackState / setMetadata / release are told to the controllers that registered a callback
 * (HostMediaController makes them register).
 */
@Implements(MediaSession.class)
public class HostMediaSession extends ShadowMediaSession {

    @RealObject
    private MediaSession realSession;

    @Implementation
    protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
        // The real three-argument constructor runs first, so mBinder, mCbStub, the token and the
        // session's own controller exist before install rewires them.
        Shadow.invokeConstructor(MediaSession.class, realSession, ClassParameter.from(Context.class, context),
            ClassParameter.from(String.class, tag), ClassParameter.from(Bundle.class, sessionInfo));
        install(context, tag);
    }

    @Override
    @Implementation
    protected void __constructor__(Context context, String tag) {
        // The two-argument form goes through Robolectric's constructor, then install for the same
        // reason.
        super.__constructor__(context, tag);
        install(context, tag);
    }

    private void install(Context context, String tag) {
        // The binder the session was built with; every session call the Service does not handle is
        // passed on to it.
        Object binder = ReflectionHelpers.getField(realSession, "mBinder");
        // A second call for the same session returns here, so its first Service, with the
        // callbacks and values it holds, stays in place.
        if (Proxy.isProxyClass(binder.getClass()) && Proxy.getInvocationHandler(binder) instanceof Service) return;
        // The callback stub and the old binder are read before any field is replaced; packageName
        // is null when there is no context.
        Service service = new Service(ReflectionHelpers.getField(realSession, "mCbStub"), (ISession) binder,
            context == null ? null : context.getPackageName(), tag);
        ReflectionHelpers.setField(realSession, "mBinder", service.session);
        // Controllers built from the session token from now on take service.controller as their
        // session binder.
        ReflectionHelpers.setField(realSession.getSessionToken(), "mBinder", service.controller);
        MediaController own = ReflectionHelpers.getField(realSession, "mController");
        // The session's own controller was made from the old binder, so it is repointed too;
        // nothing is set when it is null.
        if (own != null) ReflectionHelpers.setField(own, "mSessionBinder", service.controller);
    }

    /** The host's binder for a controller, or null when the controller's session is not one of these. */
    static ISessionController hostBinder(MediaController controller) {
        Object binder = ReflectionHelpers.getField(controller, "mSessionBinder");
        // isProxyClass must come first, since getInvocationHandler throws IllegalArgumentException
        // for an object that is not a proxy instance.
        return binder != null && Proxy.isProxyClass(binder.getClass())
            && Proxy.getInvocationHandler(binder) instanceof Service ? (ISessionController) binder : null;
    }

    /** The service's record of one session: its ISession (for the session) and ISessionController (for tokens). */
    private static final class Service implements InvocationHandler {
        /**
         * The session's callback stub; transport calls reach its onX methods by reflection in
         * toCallback.
         */
        final Object callbackStub;
        final ISession original;
        final String packageName;
        final String tag;
        final ISession session;
        final ISessionController controller;
        /**
         * One Binder answers asBinder for both proxies; attachInterface makes its
         * queryLocalInterface return the controller proxy, so ISessionController.Stub.asInterface
         * on it gives that same proxy back in-process.
         */
        final Binder binder = new Binder();
        /**
         * Controller callbacks in registration order, each at most once.
         */
        final List<ISessionControllerCallback> callbacks = new ArrayList<>();
        /**
         * Last values from the session, null until first set; controllers read them through
         * getPlaybackState and getMetadata.
         */
        PlaybackState state;
        MediaMetadata metadata;

        Service(Object callbackStub, ISession original, String packageName, String tag) {
            this.callbackStub = callbackStub;
            this.original = original;
            this.packageName = packageName;
            this.tag = tag;
            // Both proxies are made with MediaSession's class loader, so they implement the same
            // interface classes MediaSession's code uses.
            ClassLoader loader = MediaSession.class.getClassLoader();
            session = (ISession) Proxy.newProxyInstance(loader, new Class<?>[] {ISession.class}, this);
            controller = (ISessionController) Proxy.newProxyInstance(loader,
                new Class<?>[] {ISessionController.class}, this);
            binder.attachInterface(controller, ISessionController.Stub.DESCRIPTOR);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            // equals, hashCode and toString come through the handler too; each proxy equals only
            // itself, so list lookups by a proxy work by identity.
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0]
                    : name.equals("hashCode") ? System.identityHashCode(proxy) : "Host" + tag;
            }
            // Checked before the split because both interfaces declare asBinder and both answer
            // with the shared binder.
            if (name.equals("asBinder")) return binder;
            // The proxy argument tells which face was called: the session's or a controller's.
            return proxy == session ? onSession(method, args) : onController(method, args);
        }

        private Object onSession(Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "getController":
                    return controller;
                case "setPlaybackState":
                    // Stored before notifying, so a callback that reads getPlaybackState while
                    // notified already sees the new state.
                    state = (PlaybackState) args[0];
                    for (ISessionControllerCallback cb : snapshot()) cb.onPlaybackStateChanged(state);
                    return null;
                case "setMetadata":
                    metadata = (MediaMetadata) args[0];
                    for (ISessionControllerCallback cb : snapshot()) cb.onMetadataChanged(metadata);
                    return null;
                case "destroySession":
                    // Callbacks hear onSessionDestroyed once and are then dropped, so later
                    // updates reach nobody unless a controller registers again.
                    for (ISessionControllerCallback cb : snapshot()) cb.onSessionDestroyed();
                    callbacks.clear();
                    return null;
                default:
                    try {
                        return method.invoke(original, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapping makes the caller see the old binder's own exception, as if it
                        // had been called directly.
                        throw e.getCause();
                    }
            }
        }

        private Object onController(Method method, Object[] args) throws Throwable {
            String name = method.getName();
            switch (name) {
                case "registerCallback":
                    // The package name comes first and the callback second; a callback already
                    // listed is not added twice.
                    if (!callbacks.contains(args[1])) callbacks.add((ISessionControllerCallback) args[1]);
                    return null;
                case "unregisterCallback":
                    // Here the callback is the only argument; removing one that is absent changes
                    // nothing.
                    callbacks.remove(args[0]);
                    return null;
                case "getPlaybackState":
                    return state;
                case "getMetadata":
                    return metadata;
                case "getPackageName":
                    return packageName;
                case "getTag":
                    return tag;
                case "getSessionInfo":
                    return new Bundle();
                case "sendCommand":
                    // A custom command reaches the stub's onCommand with the process's pid and uid
                    // inserted, the same way as the transport controls.
                    return toCallback("onCommand", args);
                default:
                    // The transport controls the app uses.
                    if (name.startsWith("prepare") || name.startsWith("play") || name.equals("pause")
                        || name.equals("stop") || name.equals("seekTo") || name.equals("setPlaybackSpeed")) {
                        // The stub method is the name with an on prefix and its first letter
                        // upper-cased: seekTo becomes onSeekTo, playFromUri becomes onPlayFromUri.
                        return toCallback("on" + Character.toUpperCase(name.charAt(0)) + name.substring(1), args);
                    }
                    Class<?> type = method.getReturnType();
                    // Any other call answers the zero of its return type, or null for objects; a
                    // proxy returning null for a boolean, int or long would throw
                    // NullPointerException instead.
                    return type == boolean.class ? false : type == int.class ? 0 : type == long.class ? 0L : null;
            }
        }

        /** X(packageName, args...) to the session's stub as onX(packageName, pid, uid, args...), as the service does. */
        private Object toCallback(String stubMethod, Object[] args) throws Throwable {
            // Two slots longer than the call: seekTo(pkg, 5000) has 2 arguments and becomes
            // onSeekTo(pkg, pid, uid, 5000) with 4.
            Object[] stubArgs = new Object[args.length + 2];
            stubArgs[0] = args[0];
            // Controller and session share one process, so its own pid and uid are given as the
            // caller's.
            stubArgs[1] = Process.myPid();
            stubArgs[2] = Process.myUid();
            System.arraycopy(args, 1, stubArgs, 3, args.length - 1);
            for (Method m : callbackStub.getClass().getMethods()) {
                // The first public method matching both name and argument count is invoked;
                // overloads with another count are passed over.
                if (m.getName().equals(stubMethod) && m.getParameterCount() == stubArgs.length) {
                    try {
                        m.invoke(callbackStub, stubArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    return null;
                }
            }
            // A transport call with no matching stub method throws rather than being silently
            // dropped.
            throw new UnsupportedOperationException(stubMethod);
        }

        private List<ISessionControllerCallback> snapshot() {
            // A copy, so a callback that registers or unregisters while being notified cannot
            // break the loop with a ConcurrentModificationException.
            return new ArrayList<>(callbacks);
        }
    }
}

// Stand-in for the AR SDK's native engine (com.ixtanix.android.vdarsdk.jni): the native side of an annotation
// that the Java annotation reports to. The engine stand-in loads no content, so no native annotation exists
// behind this object and its reports reach nobody.
package com.ixtanix.android.vdarsdk.jni;

public class VDARVideoAnnotationInternal {

    /** The Java side is ready to play. */
    public void prepared() {
    }

    /** The Java side stopped playing. */
    public void stop() {
    }
}

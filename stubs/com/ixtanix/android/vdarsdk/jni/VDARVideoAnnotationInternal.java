// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. The engine side of a media annotation, told when the Java player is ready and when it stopped.
package com.ixtanix.android.vdarsdk.jni;

public class VDARVideoAnnotationInternal {
  private volatile boolean prepared;
  private volatile boolean stopped;

  public void prepared() {
    prepared = true;
    stopped = false;
  }

  public void stop() {
    stopped = true;
  }

}

// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. A list of strings handed out by the engine (the tree reads none).
package com.ixtanix.android.vdarsdk.jni;

public class StringVector {
  protected StringVector(long cPtr, boolean cMemoryOwn) {
  }
}

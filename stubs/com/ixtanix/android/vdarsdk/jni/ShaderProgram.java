// Stand-in for the native layer of the ixtanix AR SDK (vdarsdk engine, a C++ library reached through SWIG), not
// served by any registry. A handle the engine hands to ImageTexture; the engine makes none.
package com.ixtanix.android.vdarsdk.jni;

public class ShaderProgram {
  private final long swigCPtr;

  protected ShaderProgram(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ShaderProgram obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}

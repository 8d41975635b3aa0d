/*
 * Java handle to a native context, addressed through swigCPtr; every accessor forwards that
 * pointer to VDARSDKEngineJNI. The public constructor creates a native context from a path and a
 * remote ID and owns it. delete frees the native object only when owned, zeroes the pointer and
 * then lets VDARObject release its own pointer. Since the method is synchronized and checks for
 * zero, later calls, including the one from finalize, do nothing more.
 */
package com.ixtanix.android.vdarsdk.jni;

public class Context extends VDARObject {
  private long swigCPtr;

  /**
   * The base class receives the upcast pointer, while this class keeps the original pointer for
   * Context-specific calls.
   */
  protected Context(long cPtr, boolean bFutureUse) {
    super(VDARSDKEngineJNI.Context_SWIGUpcast(cPtr), bFutureUse);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so native calls receive a null pointer.
   */
  protected static long getCPtr(Context obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing ownership before the native delete keeps the object from being freed twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VDARSDKEngineJNI.delete_Context(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Context(String contextPath, String remoteId) {
    this(VDARSDKEngineJNI.new_Context(contextPath, remoteId), true);
  }

  public boolean load() {
    return VDARSDKEngineJNI.Context_load(swigCPtr, this);
  }

  public boolean run() {
    return VDARSDKEngineJNI.Context_run(swigCPtr, this);
  }

  public String getContextPath() {
    return VDARSDKEngineJNI.Context_getContextPath(swigCPtr, this);
  }

  public boolean hasError() {
    return VDARSDKEngineJNI.Context_hasError(swigCPtr, this);
  }

  public String getRemoteId() {
    return VDARSDKEngineJNI.Context_getRemoteId(swigCPtr, this);
  }

  public String getContextId() {
    return VDARSDKEngineJNI.Context_getContextId(swigCPtr, this);
  }

  public String getName() {
    return VDARSDKEngineJNI.Context_getName(swigCPtr, this);
  }

  public String getDesc() {
    return VDARSDKEngineJNI.Context_getDesc(swigCPtr, this);
  }

  public long getLastUpdated() {
    return VDARSDKEngineJNI.Context_getLastUpdated(swigCPtr, this);
  }

  public String getPreviewImageURL() {
    return VDARSDKEngineJNI.Context_getPreviewImageURL(swigCPtr, this);
  }

  public StringVector getContextFiles() {
    // The returned StringVector owns the native vector, so the vector's own lifetime governs when
    // it is freed.
    return new StringVector(VDARSDKEngineJNI.Context_getContextFiles(swigCPtr, this), true);
  }

  public void activate() {
    VDARSDKEngineJNI.Context_activate(swigCPtr, this);
  }

  public void ignore() {
    VDARSDKEngineJNI.Context_ignore(swigCPtr, this);
  }

  public String getNotifTitle() {
    return VDARSDKEngineJNI.Context_getNotifTitle(swigCPtr, this);
  }

  public String getNotifMessage() {
    return VDARSDKEngineJNI.Context_getNotifMessage(swigCPtr, this);
  }

  public void stopContent() {
    VDARSDKEngineJNI.Context_stopContent(swigCPtr, this);
  }

}

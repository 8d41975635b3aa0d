/*
 * Standalone wrapper for a native recognition result that, unlike the VDARObject subclasses,
 * tracks ownership itself. The public no-argument constructor allocates a native result and owns
 * it, and delete frees it once and then zeroes the pointer, so finalize after an explicit delete
 * does nothing. getScore and getState read fields of the native result on each call.
 * RecognitionState gives explicit values 0 to 3 in declaration order, so swigToEnum finds each
 * valid value through the array index.
 */
package com.ixtanix.android.vdarsdk.jni;

public class RecognitionResult {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected RecognitionResult(long cPtr, boolean bFutureUse){
    // True when this wrapper must free the native object; the public constructor sets it.
    swigCMemOwn = bFutureUse;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RecognitionResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0){
      // Ownership is cleared first, so the native result is freed at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        VDARSDKEngineJNI.delete_RecognitionResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public float getScore() {
    return VDARSDKEngineJNI.RecognitionResult_score_get(swigCPtr, this);
  }

  public enum RecognitionState {
    STATE_NOTHING_DETECTED(0),
    /**
     * The explicit value also resets the counter, though no later constant depends on it.
     */
    STATE_MODEL_DETECTED(1),
    STATE_MODEL_LOST(2),
    STATE_MODEL_TRACKING(3);

    public final int swigValue() {
      return swigValue;
    }

    public static RecognitionState swigToEnum(int swigValue) {
      RecognitionState[] swigValues = RecognitionState.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (RecognitionState swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + RecognitionState.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private RecognitionState() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private RecognitionState(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private RecognitionState(RecognitionState swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  public RecognitionState getState() {
    // A state value outside 0 to 3 makes swigToEnum throw IllegalArgumentException.
    return RecognitionState.swigToEnum(VDARSDKEngineJNI.RecognitionResult_state_get(swigCPtr, this));
  }

  public RecognitionResult() {
    this(VDARSDKEngineJNI.new_RecognitionResult(), true);
  }

}

/*
 * Lists engine event kinds along with the integer values used by native code. NO_EVENT is 0 and
 * each following constant adds one, so SYSTEM_LOADED is 1, IGNORE is 31 and NUMOFEVENTS is 32.
 * swigToEnum maps an integer back by index first, then by scanning, and throws
 * IllegalArgumentException for an unknown value.
 */
package com.ixtanix.android.vdarsdk.jni;

public enum EventType {
  NO_EVENT(0),
  SYSTEM_LOADED,
  VISION_SENSOR_DETECTED,
  VISION_SENSOR_LOST,
  UNLOAD_RENDERING_DATA,
  PRE_UNLOAD,
  NODE_STATE_CHANGED,
  RUN_CALLBACK,
  PLAYING_MODE_CHANGED,
  MEMORY_WARNING_RECEVEID,
  BACKGROUND_COLOR_CHANGED,
  LOAD,
  SHOW,
  HIDE,
  PLAY,
  STOP,
  TOUCHDOWN,
  TOUCHMOVE,
  TOUCHUP,
  LONGTOUCH,
  DRAG,
  DROP,
  SWIPE,
  SCREEN_RESIZED,
  PROPERTY_CHANGE,
  UNLOAD,
  DETECTED,
  LOST,
  PROXIMITY_CHANGED,
  NOTIFICATION_TOUCHED,
  ACTIVATE,
  IGNORE,
  /**
   * Its value, 32, equals the number of constants declared before it.
   */
  NUMOFEVENTS;

    public final int swigValue() {
    return swigValue;
  }

  public static EventType swigToEnum(int swigValue) {
    EventType[] swigValues = EventType.class.getEnumConstants();
    // Both bounds are checked before indexing, so negative or too-large values fall through to the
    // scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EventType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EventType(EventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}

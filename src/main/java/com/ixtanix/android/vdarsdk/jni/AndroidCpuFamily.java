/*
 * Lists CPU families, each carrying an integer value that is exchanged with native code. The first
 * constant is explicitly 0, and each later constant takes the next counter value, so ARM is 1 and
 * MAX is 7. swigToEnum tries the value as an array index first, then scans all constants, and
 * throws IllegalArgumentException when nothing matches.
 */
package com.ixtanix.android.vdarsdk.jni;

public enum AndroidCpuFamily {
  ANDROID_CPU_FAMILY_UNKNOWN(0),
  ANDROID_CPU_FAMILY_ARM,
  ANDROID_CPU_FAMILY_X86,
  ANDROID_CPU_FAMILY_MIPS,
  ANDROID_CPU_FAMILY_ARM64,
  ANDROID_CPU_FAMILY_X86_64,
  ANDROID_CPU_FAMILY_MIPS64,
  ANDROID_CPU_FAMILY_MAX;

    public final int swigValue() {
    return swigValue;
  }

  public static AndroidCpuFamily swigToEnum(int swigValue) {
    AndroidCpuFamily[] swigValues = AndroidCpuFamily.class.getEnumConstants();
    // Fast path: holds whenever values are consecutive from 0, as they are here.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AndroidCpuFamily swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AndroidCpuFamily.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AndroidCpuFamily() {
    // Shared counter, because an enum constructor cannot read static fields of its own enum.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AndroidCpuFamily(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AndroidCpuFamily(AndroidCpuFamily swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}

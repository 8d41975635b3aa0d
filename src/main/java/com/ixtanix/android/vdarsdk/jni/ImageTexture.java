/*
 * Java handle to a native image texture, with the same ownership and delete chain as the other
 * VDARObject wrappers. It has no public constructor, so instances are built only through the
 * protected pointer constructor. The nested ImageTextureType takes implicit values 0 to 3, in
 * declaration order from INVALID_TEXTURE. getTextureType converts the native integer through
 * swigToEnum, so an unknown value throws IllegalArgumentException. setTextureTransform and bind
 * pass both the argument object and its pointer, which is 0 for null.
 */
package com.ixtanix.android.vdarsdk.jni;

public class ImageTexture extends VDARObject {
  private long swigCPtr;

  protected ImageTexture(long cPtr, boolean bFutureUse) {
    super(VDARSDKEngineJNI.ImageTexture_SWIGUpcast(cPtr), bFutureUse);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ImageTexture obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Only an owning wrapper frees the native texture; a non-owning wrapper merely forgets its
        // pointer.
        VDARSDKEngineJNI.delete_ImageTexture(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public enum ImageTextureType {
    INVALID_TEXTURE,
    IMAGE_FILE_TEXTURE,
    CAMERA_STREAMING_TEXTURE,
    VIDEO_STREAMING_TEXTURE;

    public final int swigValue() {
      return swigValue;
    }

    public static ImageTextureType swigToEnum(int swigValue) {
      ImageTextureType[] swigValues = ImageTextureType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ImageTextureType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ImageTextureType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ImageTextureType() {
      // Values come from the counter, starting at 0, because no constant gives an explicit value.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ImageTextureType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ImageTextureType(ImageTextureType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  public ImageTextureType getTextureType() {
    // The native integer is mapped by swigToEnum, which throws if the value matches no constant.
    return ImageTextureType.swigToEnum(VDARSDKEngineJNI.ImageTexture_getTextureType(swigCPtr, this));
  }

  public void setTextureTransform(VDARMatrix3x3 textureTransform) {
    VDARSDKEngineJNI.ImageTexture_setTextureTransform(swigCPtr, this, VDARMatrix3x3.getCPtr(textureTransform), textureTransform);
  }

  public boolean doesSupportSpecialBinding() {
    return VDARSDKEngineJNI.ImageTexture_doesSupportSpecialBinding(swigCPtr, this);
  }

  public void bind(ShaderProgram prog) {
    // Passes the shader program's pointer together with the object itself.
    VDARSDKEngineJNI.ImageTexture_bind(swigCPtr, this, ShaderProgram.getCPtr(prog), prog);
  }

}

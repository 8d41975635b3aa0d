/*
 * Packs a YUV_420_888 image's planes into NV21 and has YuvImage compress that to JPEG. The result
 * is then decoded to a Bitmap, rotated, centre-cropped and encoded again; both encodings use the
 * same quality.
 */
package com.ixtanix.android.vdarsdk.arcore.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Converts camera images of the AR session to JPEG.
 */
public class ImageHelper {

    private static final int JPEG_QUALITY = 90;

    /**
     * Converts a YUV_420_888 camera image to JPEG, rotated by the given angle (degrees) and cropped to the given
     * aspect ratio (width / height of the result), centred.
     */
    public static byte[] imageYuv420888toJpeg(Image image, int rotation, double aspectRatio)
            throws UnsupportedImageFormatException {
        // Other formats are rejected before any buffer is read.
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new UnsupportedImageFormatException("Unsupported image format " + image.getFormat());
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = yuv420888toNv21(image);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), JPEG_QUALITY, out);
        byte[] jpeg = out.toByteArray();

        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        int cropWidth = rotated.getWidth();
        int cropHeight = rotated.getHeight();
        // The axis that is too long for the ratio is shortened. Example: a rotated 480x640 image
        // with ratio 0.5 gives 0.75 > 0.5, so the width becomes round(640 x 0.5) = 320 and the
        // crop starts at x = 80, y = 0.
        if ((double) cropWidth / cropHeight > aspectRatio) {
            cropWidth = (int) Math.round(cropHeight * aspectRatio);
        } else {
            // Example: 480x640 with ratio 1 gives 0.75, which is not above 1, so the height
            // becomes 480 and the crop starts at y = 80.
            cropHeight = (int) Math.round(cropWidth / aspectRatio);
        }
        Bitmap cropped = Bitmap.createBitmap(rotated, (rotated.getWidth() - cropWidth) / 2,
                (rotated.getHeight() - cropHeight) / 2, cropWidth, cropHeight);

        // The stream is reused for the final JPEG; reset drops the first encoding.
        out.reset();
        cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /** Copies the three planes (any row and pixel strides) into one NV21 buffer: Y, then interleaved V/U. */
    private static byte[] yuv420888toNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Full-size luma plus half-by-half V and U. Example: 640x480 gives 307200 + 2 x 320 x 240
        // = 460800 bytes; odd sizes round the chroma dimensions down.
        byte[] nv21 = new byte[width * height + 2 * (width / 2) * (height / 2)];
        Image.Plane[] planes = image.getPlanes();

        ByteBuffer y = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        int pos = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Absolute get, so row padding and pixel spacing are skipped and the buffer
                // position stays unchanged.
                nv21[pos++] = y.get(row * yRowStride + col * yPixelStride);
            }
        }

        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride();
        // The U plane's strides index both chroma planes.
        int uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRowStride + col * uvPixelStride;
                // NV21 stores V before U for each chroma sample.
                nv21[pos++] = v.get(index);
                nv21[pos++] = u.get(index);
            }
        }
        return nv21;
    }
}

// Stand-in for the ixtanix AR SDK (vdarsdk), whose classes the tree calls but does not hold; not served by any
// registry. Camera images to JPEG.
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

public final class ImageHelper {
    private static final int JPEG_QUALITY = 90;

    private ImageHelper() {
    }

    /**
     * Encodes a YUV_420_888 camera image as JPEG, turned by rotation degrees (clockwise) and cut around its centre
     * to the width/height aspect ratio.
     */
    public static byte[] imageYuv420888toJpeg(Image image, int rotation, double aspectRatio) throws UnsupportedImageFormatException {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new UnsupportedImageFormatException("Unsupported image format: " + image.getFormat());
        }
        int width = image.getWidth();
        int height = image.getHeight();
        YuvImage yuv = new YuvImage(toNv21(image), ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), JPEG_QUALITY, jpeg);
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int cropWidth = rotated.getWidth();
        int cropHeight = rotated.getHeight();
        if (aspectRatio > 0) {
            if ((double) cropWidth / cropHeight > aspectRatio) {
                cropWidth = (int) Math.round(cropHeight * aspectRatio);
            } else {
                cropHeight = (int) Math.round(cropWidth / aspectRatio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(rotated, (rotated.getWidth() - cropWidth) / 2,
                (rotated.getHeight() - cropHeight) / 2, Math.max(1, cropWidth), Math.max(1, cropHeight));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    private static byte[] toNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int offset = copyPlane(planes[0], width, height, nv21, 0, 1);
        // NV21 interleaves V then U at half resolution.
        copyPlane(planes[2], width / 2, height / 2, nv21, offset, 2);
        copyPlane(planes[1], width / 2, height / 2, nv21, offset + 1, 2);
        return nv21;
    }

    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int position = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[position] = buffer.get(row * rowStride + col * pixelStride);
                position += step;
            }
        }
        return position;
    }
}

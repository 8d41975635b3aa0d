/*
 * Builds 4x4 identity matrices as 16-float arrays for the AR viewer.
 */
package com.ixtanix.android.vdarsdk.arcore.helpers;

import android.opengl.Matrix;

/**
 * Matrix helpers of the AR viewer (column-major 4x4 float matrices, as ARCore and OpenGL use them).
 */
public class MatrixHelper {

    public static float[] getIdentityMatrix4x4() {
        // A new array on each call, so callers may change it freely.
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }
}

// Stand-in for the ixtanix AR SDK (vdarsdk), whose classes the tree calls but does not hold; not served by any
// registry. 4x4 matrices (column-major float[16], as ARCore and OpenGL use).
package com.ixtanix.android.vdarsdk.arcore.helpers;

public final class MatrixHelper {
    private MatrixHelper() {
    }

    public static float[] getIdentityMatrix4x4() {
        float[] matrix = new float[16];
        android.opengl.Matrix.setIdentityM(matrix, 0);
        return matrix;
    }
}

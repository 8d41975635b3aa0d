// Stand-in for the ixtanix VidiBeacon library (com.ixtanix.vidibeacon, a Bluetooth LE beacon scanner that the AR
// SDK uses), not served by any registry. One identifier of a beacon region, as bytes.
package com.ixtanix.vidibeacon;

import java.util.Arrays;

public class Identifier {
    private final byte[] value;

    private Identifier(byte[] value) {
        this.value = value;
    }

    /** The identifier made of bytes[start, end), reversed for little-endian data. */
    public static Identifier fromBytes(byte[] bytes, int start, int end, boolean littleEndian) {
        byte[] value = Arrays.copyOfRange(bytes, start, end);
        if (littleEndian) {
            for (int i = 0; i < value.length / 2; i++) {
                byte b = value[i];
                value[i] = value[value.length - 1 - i];
                value[value.length - 1 - i] = b;
            }
        }
        return new Identifier(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && Arrays.equals(value, ((Identifier) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }
}

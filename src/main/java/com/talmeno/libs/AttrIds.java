/*
 * Holds two public static arrays of attribute ids; final fixes only the array references, so their
 * elements can still be changed at runtime.
 */
package com.talmeno.libs;

/**
 * Styleable attribute id arrays.
 */
public final class AttrIds {
    public static final int[] commonAttrs = { 0x010100c4, 0x010100e0, 0x0101011f, 0x01010120,
            0x0101013f, 0x01010140, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035 };

    public static final int[] extraAttrs = { 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b

    };
}

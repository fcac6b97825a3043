/*
 * Holds no state or behaviour and declares only a public no-argument constructor.
 */
package com.fennelin.parenting.utils;

public class DialogUtil {

    public DialogUtil() {
    }

}

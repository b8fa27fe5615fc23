/*
 * Abstract d_2 subclass whose only member is the static constant e.
 */
package com.google.common.util.concurrent;

public abstract class x_2
        extends d_2 {
    public static final int e;

    static {
        e = 0;
    }
}

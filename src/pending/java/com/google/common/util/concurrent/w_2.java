/*
 * Abstract x_2 subclass that also implements d_2.h_2, declaring nothing.
 */
package com.google.common.util.concurrent;

public abstract class w_2
        extends x_2
        implements d_2.h_2 {
}

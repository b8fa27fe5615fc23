/*
 * Mutable group of render flags and float bounds, set directly through public fields.
 */
package com.dradenia.locus.api.v2.server.data;

public final class RenderOptions {

    public boolean enabled;

    public boolean visible;

    public float startValue;

    public float endValue;

    public float minValue;

    public float maxValue;
}

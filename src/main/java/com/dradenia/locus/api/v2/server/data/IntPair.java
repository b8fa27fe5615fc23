/*
 * Immutable holder for two int values that are exposed as public final fields.
 */
package com.dradenia.locus.api.v2.server.data;

public final class IntPair {

    public final int first;

    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

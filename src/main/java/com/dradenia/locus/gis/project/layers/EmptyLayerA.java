/*
 * Declares an empty final class with no fields or methods.
 */
package com.dradenia.locus.gis.project.layers;

public final class EmptyLayerA {
}

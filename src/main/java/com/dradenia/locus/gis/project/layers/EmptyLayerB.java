/*
 * Declares another empty final class, with no fields or methods at all.
 */
package com.dradenia.locus.gis.project.layers;

public final class EmptyLayerB {
}

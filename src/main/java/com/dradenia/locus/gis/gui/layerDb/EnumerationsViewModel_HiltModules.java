/*
 * KeyModule.provide() returns the fully qualified name of EnumerationsViewModel as a constant
 * string key.
 */
package com.dradenia.locus.gis.gui.layerDb;

public final class EnumerationsViewModel_HiltModules {

  public static final class KeyModule {

    public static String provide() {
      return "com.dradenia.locus.gis.gui.layerDb.EnumerationsViewModel";
    }
  }
}

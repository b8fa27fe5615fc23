/*
 * Returns the fully qualified view model class name as a fixed string key.
 */
package com.dradenia.locus.gis.gui.layerDb;

public final class AddEditEnumerationViewModel_HiltModules {

  public static final class KeyModule {

    public static String provide() {
      return "com.dradenia.locus.gis.gui.layerDb.AddEditEnumerationViewModel";
    }
  }
}

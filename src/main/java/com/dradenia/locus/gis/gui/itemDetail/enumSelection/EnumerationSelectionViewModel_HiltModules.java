/*
 * KeyModule.provide() returns the fully qualified name of EnumerationSelectionViewModel as a
 * constant string key.
 */
package com.dradenia.locus.gis.gui.itemDetail.enumSelection;

public final class EnumerationSelectionViewModel_HiltModules {

  public static final class KeyModule {

    public static String provide() {
      return "com.dradenia.locus.gis.gui.itemDetail.enumSelection.EnumerationSelectionViewModel";
    }
  }
}

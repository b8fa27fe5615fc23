/*
 * Supplies the view model's fully qualified class name as a constant string key.
 */
package com.dradenia.android.library.ntrip.gui;

public final class NtripEditParamsViewModel_HiltModules {

  public static final class KeyModule {

    public static String provide() {
      return "com.dradenia.android.library.ntrip.gui.NtripEditParamsViewModel";
    }
  }
}

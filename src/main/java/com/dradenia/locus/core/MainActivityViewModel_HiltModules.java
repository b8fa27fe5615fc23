package com.dradenia.locus.core;

public final class MainActivityViewModel_HiltModules {

  /**
   * Holds no state; provide takes no input and always returns true.
   */
  public static final class KeyModule {
    // Flags the view model as available to the Hilt view model factory.
    public static boolean provide() {
      return true;
    }
  }
}

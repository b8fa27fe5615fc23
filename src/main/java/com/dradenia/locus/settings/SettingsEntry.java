/*
 * Common base type for the entries a settings section holds.
 */
package com.dradenia.locus.settings;

public abstract class SettingsEntry {
}

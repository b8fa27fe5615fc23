/*
 * Three levels, in ordinal order: WARNING, ERROR, HIDDEN.
 */
package app.request;

public enum Severity {
  WARNING,
  ERROR,
  HIDDEN
}

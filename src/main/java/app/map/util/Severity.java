/*
 * Four severity levels, ordered from IDEA up to ERROR.
 */
package app.map.util;

public enum Severity
{
  IDEA,  INFO,  WARNING,  ERROR;
  
  private Severity() {}
}

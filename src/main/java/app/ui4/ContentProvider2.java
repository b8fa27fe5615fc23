/*
 * Supplies an AnalyticsParams value on request through a single getter.
 */
package app.ui4;

public interface ContentProvider2 {
    AnalyticsParams getContent();
}

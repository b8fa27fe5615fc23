/*
 * Holds one HtmlTableBuilder reference, fixed at construction.
 */
package app.net;

public final class HtmlTableBuilderHolder {
    public final HtmlTableBuilder builder;

    public HtmlTableBuilderHolder(HtmlTableBuilder htmlTableBuilder) {
        this.builder = htmlTableBuilder;
    }
}

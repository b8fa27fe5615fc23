/*
 * Immutable holder for one operation URL, built from parsed get or post hrefs.
 */
package weblinks;

public final class OperationLink {

    public final String url;

    public OperationLink(LinkMethod linkMethod, String str) {
        this.url = str;
    }
}

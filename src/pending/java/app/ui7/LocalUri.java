/*
 * An image menu item for one uri, built with ImagePainterFactory, DefaultRenderer and the default
 * colors. Its zoom is always DefaultZoom.INSTANCE, and equality and hashing use uri and zoom.
 */
package app.ui7;

public final class LocalUri extends MenuItemBase {
    public final String uri;
    public final ComposablesKt zoom;

    public LocalUri(String uri) {
        super(new ImagePainterFactory(uri, DefaultZoom.INSTANCE, 0), DefaultRenderer.INSTANCE, ThemeColorProvider.colorsDefault);
        this.uri = uri;
        this.zoom = DefaultZoom.INSTANCE;
    }

    @Override
    public final ComposablesKt getButton() {
        return this.zoom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalUri)) {
            return false;
        }
        LocalUri localUri = (LocalUri) obj;
        return this.uri.equals(localUri.uri) && this.zoom.equals(localUri.zoom);
    }

    @Override
    public final int hashCode() {
        // 961 is 31 squared; for example, a uri hash of 1 and a zoom hash of 2 give (2 + 31) * 961
        // = 31713.
        return (this.zoom.hashCode() + (this.uri.hashCode() * 31)) * 961;
    }

    @Override
    public final String toString() {
        return "LocalUri(uri=" + this.uri + ", zoom=" + this.zoom + ", customFetcher=null, fallback=null)";
    }
}

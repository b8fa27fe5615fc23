package app.item.detail;

/**
 * Injector of the screens of this part, implemented by the generated AppComponent; the screens inject
 * nothing through it.
 */
public interface ItemDetailInjector {
}

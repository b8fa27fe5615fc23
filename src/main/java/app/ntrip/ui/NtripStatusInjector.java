package app.ntrip.ui;

/**
 * Injector of the screens of this part, implemented by the generated DataComponent; the screens inject
 * nothing through it.
 */
public interface NtripStatusInjector {
}

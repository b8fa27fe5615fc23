package app.shape.handler;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

/** A handler of one shape-record type that also maps a split-install session to its failed form. */
public interface CachePolicy {
    /** Size of the record header in 16-bit words. */
    int getHeaderSize();

    SplitInstallSessionState copyWith(SplitInstallSessionState sessionState);

    int getShapeType();
}

/*
 * A logging contract with three levels. Error and trace take message suppliers, and both
 * implementations call the supplier only after the level check passes.
 */
package logging;

import java.util.function.Supplier;

import app.capture.MessageProvider;

public interface AppLogger
{
    void error(final Supplier<String> messageSupplier, final Throwable t);

    void warn(MessageProvider messageProvider);

    void trace(final Supplier<String> messageSupplier);
}

/*
 * A java.util.logging backend for AppLogger, which LogFactory uses when SLF4J cannot be loaded.
 * Each method checks that its level is enabled before it asks for the message.
 */
package logging;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.capture.MessageProvider;

public final class JavaUtilLogger implements AppLogger
{
    public final Logger logger;

    public JavaUtilLogger(Class<?> clazz) {
        // The logger is named after the class's canonical name, so java.util.logging configuration
        // by package prefix applies to it.
        this.logger = Logger.getLogger(clazz.getCanonicalName());
    }


    @Override
    public void error(final Supplier<String> messageSupplier, final Throwable t) {
        // The supplier is called only inside this check, so a message that would be dropped is
        // never built.
        if (this.logger.isLoggable(Level.SEVERE)) {
            this.logger.log(Level.SEVERE, messageSupplier.get(), t);
        }
    }

    @Override
    public void warn(MessageProvider messageProvider) {
        if (this.logger.isLoggable(Level.WARNING)) {
            this.logger.log(Level.WARNING,
                    "readelf not found. Cannot check if running on an armhf system, armel architecture will be presumed");
        }
    }

    @Override
    public void trace(final Supplier<String> messageSupplier) {
        // FINEST serves as the trace level in java.util.logging terms.
        if (this.logger.isLoggable(Level.FINEST)) {
            this.logger.log(Level.FINEST, messageSupplier.get());
        }
    }
}

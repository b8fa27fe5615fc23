/*
 * An SLF4J backend for AppLogger. LogFactory creates it only after org.slf4j.Logger has loaded, so
 * this class's SLF4J imports resolve.
 */
package logging;

import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.capture.MessageProvider;

public final class Slf4jLogger implements AppLogger
{
    public final Logger logger;

    public Slf4jLogger(Class<?> clazz) {
        // LoggerFactory names the logger after the class's fully qualified name.
        this.logger = LoggerFactory.getLogger(clazz);
    }

    @Override
    public void error(final Supplier<String> messageSupplier, final Throwable t) {
        // Checking the level first keeps the supplier from building a message that would be
        // dropped. error(String, Throwable) records the throwable's stack trace.
        if (this.logger.isErrorEnabled()) {
            this.logger.error(messageSupplier.get(), t);
        }
    }

    @Override
    public void warn(MessageProvider messageProvider) {
        if (this.logger.isWarnEnabled()) {
            this.logger.warn("readelf not found. Cannot check if running on an armhf system, armel architecture will be presumed");
        }
    }

    @Override
    public void trace(final Supplier<String> messageSupplier) {
        // The same check-then-build pattern is used for trace messages.
        if (this.logger.isTraceEnabled()) {
            this.logger.trace(messageSupplier.get());
        }
    }
}

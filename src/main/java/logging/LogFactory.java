/*
 * Chooses the logging backend once, when the class loads: SLF4J if its Logger class can be found,
 * java.util.logging otherwise. Each call to create returns a new wrapper for the given class.
 */
package logging;

public abstract class LogFactory
{
    public static final boolean slf4jAvailable;

    public static AppLogger create(Class<?> clazz)
    {
        if (slf4jAvailable)
            return new Slf4jLogger(clazz);
        else
            return new JavaUtilLogger(clazz);
    }

    static {
        boolean t;
        try {
            // The class is only probed, never used here. A ClassNotFoundException leaves the flag
            // false.
            Class.forName("org.slf4j.Logger");
            t = true;
        } catch (Exception ignored) {
            t = false;
        }
        slf4jAvailable = t;
    }
}

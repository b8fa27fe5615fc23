package app.debug;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import oa0.d0_2;

/**
 * Class used to print debug information out.
 */
public final class DebugPrinter {

    /**
     * Internal instance to print.
     */
    public static final DebugPrinter INSTANCE;

    /**
     * Indicator about debug print.
     */
    public static final boolean DEBUG;

    static {
        // perform debug properties
        String str = System.getProperty("jts.debug");
         // DEBUG is true only when the "jts.debug" property is "on" or "true" in any letter case;
         // otherwise debugPrint returns at once.
         DEBUG = (
                str != null &&
                        (
                                str.equalsIgnoreCase("on")
                                        || str.equalsIgnoreCase("true")
                        ));

        // query current time (result is not kept)
        System.currentTimeMillis();

        // create basic instance
        DebugPrinter printer = new DebugPrinter();
        // One-slot arrays created once and reused by every printObject call; args[0] is
        // overwritten with the stream each time.
        printer.args = new Object[1];

        // define default print stream and defined classes
        printer.out = System.out;
        Class[] types = printer.argTypes = new Class[1];
        try {
            // printObject looks for a public print method with this single parameter type.
            types[0] = Class.forName("java.io.PrintStream");
        } catch (Exception e0) {
            // do nothing
        }
        INSTANCE = printer;

        // reading the field initializes its class
        Object factory = d0_2.d;
    }

    /** Same as DEBUG (set after it, by the block above). */
    public static final boolean enabled = DEBUG;

    public Object[] args;
    public Class[] argTypes;
    public PrintStream out;

    /**
     * Print <code>object</code> as debug message
     *
     * @param object Object to print
     */
    public static void debugPrint(String object) {
        if (!DEBUG) return;

        if ((Object) object instanceof Collection) {
            Iterator iterator = ((Collection) (Object) object).iterator();
            while (iterator.hasNext()) {
                INSTANCE.printObject(iterator.next());
            }
        } else if ((Object) object instanceof Iterator) {
            Iterator iterator = (Iterator) (Object) object;
            while (iterator.hasNext()) {
                INSTANCE.printObject(iterator.next());
            }
        } else {
            INSTANCE.printObject(object);
        }
        // Each debugPrint call ends with exactly one newline, after all printed items.
        INSTANCE.out.println();
    }

    /**
     * Calls obj.print(PrintStream) when such a public method exists, otherwise prints toString();
     * both are prefixed "D! ". Any other exception, including one from a null obj, is printed as a
     * stack trace to the same stream.
     */
    public final void printObject(Object obj) {
        PrintStream stream = out;
        Object[] args = this.args;
        try {
            // compute class associated to object
            Class console = obj.getClass();

            // check class
            try {
                // extract print method
                Method m = console.getMethod(
                        "print", argTypes);

                // call print method
                args[0] = stream;
                // The prefix is written before invoke, so a failing print method leaves "D! "
                // followed by the stack trace.
                stream.print("D! ");
                m.invoke(obj, args);

            } catch (NoSuchMethodException e1) {
                // print object 'as is'
                String str = obj.toString();
                stream.print("D! ");
                stream.print(str);
            }
        } catch (Exception e0) {
            e0.printStackTrace(stream);
        }
    }
}

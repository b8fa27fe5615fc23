package app.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SuppressionReflectionTest {

    /**
     * Old platforms add a suppressed exception through the found method (AppUtils
     * addSuppressedException): the addSuppressed overload taking one Throwable, which records it.
     */
    @Test
    public void findsTheSingleThrowableAddSuppressed() throws Exception {
        assertArrayEquals(new Class<?>[]{Throwable.class},
                SuppressionReflection.addSuppressedMethod.getParameterTypes());

        Exception main = new Exception("main");
        Exception other = new Exception("other");
        SuppressionReflection.addSuppressedMethod.invoke(main, other);
        assertSame(other, main.getSuppressed()[0]);
        assertSame(other, ((Throwable[]) SuppressionReflection.getSuppressedMethod.invoke(main))[0]);
    }
}

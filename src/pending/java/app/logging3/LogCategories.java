package app.logging3;

import app.about.LambdaDispatcher;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


/**
 * Four shared ComposableLambdaImpl entries, each built from a LambdaDispatcher index, a fixed int and false.
 */
public abstract class LogCategories {

    public static final ComposableLambdaImpl optionLogA = new ComposableLambdaImpl(-1480264026, false, new LambdaDispatcher(10));

    public static final ComposableLambdaImpl optionLogB = new ComposableLambdaImpl(-34108643, false, new LambdaDispatcher(11));

    public static final ComposableLambdaImpl optionLogC = new ComposableLambdaImpl(1009679326, false, new LambdaDispatcher(12));

    public static final ComposableLambdaImpl optionLogD = new ComposableLambdaImpl(2066354241, false, new LambdaDispatcher(13));
}

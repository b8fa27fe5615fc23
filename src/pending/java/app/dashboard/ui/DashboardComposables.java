/*
 * Builds, once when the class is initialized, the composable content slots used by dashboard
 * screens, each a ComposableLambdaImpl with its own int key that wraps either a ComposeLambda or a
 * DashboardLambda chosen by id. The static block runs top to bottom, so the icon fields must be
 * created before the condition-field aliases at its end copy them. The sixteen aliases create no
 * new lambdas: eight point at the single fromIcon1 instance and eight at the single toIcon1
 * instance.
 */
package app.dashboard.ui;

import app.compose.ComposeLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;


/**
 * Serves only as a holder of static fields; being abstract it cannot be instantiated directly, so
 * callers read the fields through the class.
 */
public abstract class DashboardComposables {

    /**
     * Each contentN field wraps ComposeLambda(N) with N equal to its own suffix, for example
     * content17 wraps ComposeLambda(17) and content29 wraps ComposeLambda(29).
     */
    public static final ComposableLambda content17;
    public static final ComposableLambda content19;
    public static final ComposableLambda content25;
    public static final ComposableLambda content26;
    public static final ComposableLambda content27;
    public static final ComposableLambda content29;
    /**
     * The toIcon and fromIcon suffixes are not DashboardLambda ids: toIcon4 wraps id 5 and
     * fromIcon3 wraps id 8. Every toIcon id draws ic_to and every fromIcon id draws ic_from, so
     * instances with the same prefix render alike but remain distinct objects.
     */
    public static final ComposableLambda toIcon1;
    public static final ComposableLambda toIcon2;
    public static final ComposableLambda toIcon3;
    public static final ComposableLambda fromIcon1;
    public static final ComposableLambda content28;
    public static final ComposableLambda fromIcon2;
    public static final ComposableLambda toIcon4;
    /**
     * Wraps DashboardLambda id 6, and emptyContent2 wraps id 11; both bodies emit nothing and only
     * skip their group when allowed to.
     */
    public static final ComposableLambda emptyContent1;
    public static final ComposableLambda toIcon5;
    public static final ComposableLambda fromIcon3;
    public static final ComposableLambda fromIcon4;
    public static final ComposableLambda toIcon6;
    public static final ComposableLambda emptyContent2;
    public static final ComposableLambda content20;
    public static final ComposableLambda content21;
    public static final ComposableLambda content22;
    public static final ComposableLambda content23;
    public static final ComposableLambda content24;
    // Trailing icons of the condition value fields (AttributeEditorBlock): a lower bound
    // (greater than, after, from) shows ic_from, an upper bound (less than, before, to) ic_to.
    public static final ComposableLambda doubleGreaterThanModify;
    public static final ComposableLambda doubleGreaterThanOrEqualModify;
    public static final ComposableLambda doubleBetweenFromModify;
    public static final ComposableLambda doubleBetweenToModify;
    public static final ComposableLambda doubleLessThanModify;
    public static final ComposableLambda doubleLessThanOrEqualModify;
    public static final ComposableLambda integerLessThanModify;
    public static final ComposableLambda integerLessThanOrEqualModify;
    public static final ComposableLambda integerGreaterThanModify;
    public static final ComposableLambda integerGreaterThanOrEqualModify;
    public static final ComposableLambda integerBetweenFromModify;
    public static final ComposableLambda integerBetweenToModify;
    public static final ComposableLambda dateAfterModify;
    public static final ComposableLambda dateBeforeModify;
    public static final ComposableLambda dateBetweenFromModify;
    public static final ComposableLambda dateBetweenToModify;

    static {
        // The first argument is the lambda's key and differs for every entry; the second argument
        // is false for every entry.
        content17 = new ComposableLambdaImpl(-1838260819, false, new ComposeLambda(17));
        content19 = new ComposableLambdaImpl(-1319828048, false, new ComposeLambda(19));
        content25 = new ComposableLambdaImpl(-372661105, false, new ComposeLambda(25));
        content26 = new ComposableLambdaImpl(-1826127572, false, new ComposeLambda(26));
        content27 = new ComposableLambdaImpl(-878960629, false, new ComposeLambda(27));
        content29 = new ComposableLambdaImpl(68206314, false, new ComposeLambda(29));
        toIcon1 = new ComposableLambdaImpl(1015373257, false, new DashboardLambda(0));
        toIcon2 = new ComposableLambdaImpl(-381253947, false, new DashboardLambda(1));
        toIcon3 = new ComposableLambdaImpl(342036486, false, new DashboardLambda(2));
        fromIcon1 = new ComposableLambdaImpl(-1783059511, false, new DashboardLambda(3));
        content28 = new ComposableLambdaImpl(-1059769078, false, new ComposeLambda(28));
        fromIcon2 = new ComposableLambdaImpl(-336478645, false, new DashboardLambda(4));
        toIcon4 = new ComposableLambdaImpl(386811788, false, new DashboardLambda(5));
        emptyContent1 = new ComposableLambdaImpl(432726011, false, new DashboardLambda(6));
        toIcon5 = new ComposableLambdaImpl(78555530, false, new DashboardLambda(7));
        fromIcon3 = new ComposableLambdaImpl(271486731, false, new DashboardLambda(8));
        fromIcon4 = new ComposableLambdaImpl(464417932, false, new DashboardLambda(9));
        toIcon6 = new ComposableLambdaImpl(657349133, false, new DashboardLambda(10));
        emptyContent2 = new ComposableLambdaImpl(-1879793939, false, new DashboardLambda(11));
        new ComposableLambdaImpl(1778297274, false, new ComposeLambda(18));
        content20 = new ComposableLambdaImpl(1386607572, false, new ComposeLambda(20));
        content21 = new ComposableLambdaImpl(-1622017266, false, new ComposeLambda(21));
        content22 = new ComposableLambdaImpl(1749782604, false, new ComposeLambda(22));
        content23 = new ComposableLambdaImpl(-103509144, false, new ComposeLambda(23));
        content24 = new ComposableLambdaImpl(-1934873146, false, new ComposeLambda(24));
        // Of the sixteen aliases below, eight take fromIcon1 (DashboardLambda id 3, ic_from) and
        // eight take toIcon1 (id 0, ic_to). Reassigning one alias changes only that field, but
        // recreating fromIcon1 or toIcon1 with a different body changes all eight of its aliases
        // at once.
        doubleGreaterThanModify = fromIcon1;
        doubleGreaterThanOrEqualModify = fromIcon1;
        doubleBetweenFromModify = fromIcon1;
        doubleBetweenToModify = toIcon1;
        doubleLessThanModify = toIcon1;
        doubleLessThanOrEqualModify = toIcon1;
        integerLessThanModify = toIcon1;
        integerLessThanOrEqualModify = toIcon1;
        integerGreaterThanModify = fromIcon1;
        integerGreaterThanOrEqualModify = fromIcon1;
        integerBetweenFromModify = fromIcon1;
        integerBetweenToModify = toIcon1;
        dateAfterModify = fromIcon1;
        dateBeforeModify = toIcon1;
        dateBetweenFromModify = fromIcon1;
        dateBetweenToModify = toIcon1;
    }
}

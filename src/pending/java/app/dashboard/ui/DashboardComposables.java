package app.dashboard.ui;

import app.compose.ComposeLambda;

import u1.c_2;

/**
 * These are wrappers built once when the class loads. Each pairs a lambda with an int constant and
 * false. The toIcon and fromIcon fields wrap DashboardLambda cases that draw ic_to and ic_from.
 * The emptyContent fields wrap cases that draw nothing.
 */
public abstract class DashboardComposables {

    public static final c_2 content17;
    public static final c_2 content19;
    public static final c_2 content25;
    public static final c_2 content26;
    public static final c_2 content27;
    public static final c_2 content29;
    public static final c_2 toIcon1;
    public static final c_2 toIcon2;
    public static final c_2 toIcon3;
    public static final c_2 fromIcon1;
    public static final c_2 content28;
    public static final c_2 fromIcon2;
    public static final c_2 toIcon4;
    public static final c_2 emptyContent1;
    public static final c_2 toIcon5;
    public static final c_2 fromIcon3;
    public static final c_2 fromIcon4;
    public static final c_2 toIcon6;
    public static final c_2 emptyContent2;
    public static final c_2 content20;
    public static final c_2 content21;
    public static final c_2 content22;
    public static final c_2 content23;
    public static final c_2 content24;

    static {
        // The number given to ComposeLambda selects its body. The second argument is a separate
        // constant, and it differs for every wrapper here.
        content17 = new c_2(new ComposeLambda(17), -1838260819, false);
        content19 = new c_2(new ComposeLambda(19), -1319828048, false);
        content25 = new c_2(new ComposeLambda(25), -372661105, false);
        content26 = new c_2(new ComposeLambda(26), -1826127572, false);
        content27 = new c_2(new ComposeLambda(27), -878960629, false);
        content29 = new c_2(new ComposeLambda(29), 68206314, false);
        // Ids 0 to 11 must match the case numbers in DashboardLambda.invoke. Changing an id makes
        // the field show the icon of a different case.
        toIcon1 = new c_2(new DashboardLambda(0), 1015373257, false);
        toIcon2 = new c_2(new DashboardLambda(1), -381253947, false);
        toIcon3 = new c_2(new DashboardLambda(2), 342036486, false);
        fromIcon1 = new c_2(new DashboardLambda(3), -1783059511, false);
        content28 = new c_2(new ComposeLambda(28), -1059769078, false);
        fromIcon2 = new c_2(new DashboardLambda(4), -336478645, false);
        toIcon4 = new c_2(new DashboardLambda(5), 386811788, false);
        emptyContent1 = new c_2(new DashboardLambda(6), 432726011, false);
        toIcon5 = new c_2(new DashboardLambda(7), 78555530, false);
        fromIcon3 = new c_2(new DashboardLambda(8), 271486731, false);
        fromIcon4 = new c_2(new DashboardLambda(9), 464417932, false);
        toIcon6 = new c_2(new DashboardLambda(10), 657349133, false);
        emptyContent2 = new c_2(new DashboardLambda(11), -1879793939, false);
        new c_2(new ComposeLambda(18), 1778297274, false);
        content20 = new c_2(new ComposeLambda(20), 1386607572, false);
        content21 = new c_2(new ComposeLambda(21), -1622017266, false);
        content22 = new c_2(new ComposeLambda(22), 1749782604, false);
        content23 = new c_2(new ComposeLambda(23), -103509144, false);
        content24 = new c_2(new ComposeLambda(24), -1934873146, false);
    }
}

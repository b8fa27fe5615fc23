package app.export5;

import app.dashboard.DispatchFunction;

public abstract class ShareStyles {

    public static final u1.c_2 primaryStyle;

    public static final u1.c_2 secondaryStyle;

    static {
        DispatchFunction primaryContent = new DispatchFunction(11);
        primaryStyle = new u1.c_2(primaryContent, 32781571, false);
        DispatchFunction secondaryContent = new DispatchFunction(12);
        secondaryStyle = new u1.c_2(secondaryContent, -1280135024, false);
    }
}

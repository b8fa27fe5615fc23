package app.attachments2;

import app.dashboard.ui.DashboardLambda;

public abstract class AttachmentIcons {
    public static final u1.c_2 fileIcon;
    public static final u1.c_2 imageIcon;
    public static final u1.c_2 unknownIcon;

    static {
        // All three icons are created once at class load and shared by every caller.
        fileIcon = new u1.c_2(new DashboardLambda(21), 1897968028, false);
        imageIcon = new u1.c_2(new DashboardLambda(22), 1666300472, false);
        unknownIcon = new u1.c_2(new DashboardLambda(23), -1206733061, false);
    }
}

package app.ui7;

import app.ui.kb_2;

/**
 * Draws optional leading content and then the theme text. kind only changes which constants are
 * passed to X. All three branches otherwise draw the same thing.
 */
public final class AutofillRequest implements i50.o_2 {
    public final int kind;
    public final i50.n_2 content;
    public final StyledText theme;
    public final j3.r0_2 textStyle;

    /**
     * The last int argument is stored as kind. Values 0 and 1 have their own branches, and any
     * other value uses the default branch.
     */
    public AutofillRequest(i50.n_2 function2, StyledText styledText, j3.r0_2 textStyle, int i) {
        this.kind = i;
        this.content = function2;
        this.theme = styledText;
        this.textStyle = textStyle;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        s40.z_2 voidValue = s40.z_2.a;
        // textStyle is copied to a local, so the fallback read from kb_2.a never writes back to
        // the field. It is read again on every call while the field is null.
        j3.r0_2 textStyle = this.textStyle;
        i50.n_2 function2 = this.content;
        g0.c2_2 scope = (g0.c2_2) obj;
        k1.l_2 composer = (k1.l_2) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        switch (i) {
            case 0:
                // The second argument is true unless the low bits of intValue equal exactly 16.
                // For example, 0, 1 and 17 give true, and 16 gives false. When O returns false,
                // nothing is drawn and R is called instead.
                if (composerImpl.O(intValue & 1, (intValue & 17) != 16)) {
                    // A null function2 skips both the leading content and the 8.0f spacer. Either
                    // path still ends with p(false), so each X stays paired with a p.
                    if (function2 == null) {
                        composerImpl.X(-1587364880);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1587364879);
                        function2.invoke(composerImpl, 0);
                        ComposablesKt.weightedRowSpacer(8.0f, composerImpl);
                        composerImpl.p(false);
                    }
                    u3.k kVar = new u3.k(3);
                    // Fall back to the style provided by the composition when none was given
                    if (textStyle == null) {
                        composerImpl.X(-328289879);
                        textStyle = (j3.r0_2) composerImpl.j(kb_2.a);
                    } else {
                        composerImpl.X(-328290747);
                    }
                    composerImpl.p(false);
                    ComposablesKt.configurableSurface(this.theme, 0L, 0L, null, null, 0L, kVar, 0L, 2, false, 1, 0, null, textStyle, null, composerImpl, 0, 48, 447998);
                } else {
                    composerImpl.R();
                }
                break;
            case 1:
                if (composerImpl.O(intValue & 1, (intValue & 17) != 16)) {
                    if (function2 == null) {
                        composerImpl.X(-1295774821);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1295774820);
                        function2.invoke(composerImpl, 0);
                        ComposablesKt.weightedRowSpacer(8.0f, composerImpl);
                        composerImpl.p(false);
                    }
                    u3.k kVar = new u3.k(3);
                    if (textStyle == null) {
                        composerImpl.X(1897873566);
                        textStyle = (j3.r0_2) composerImpl.j(kb_2.a);
                    } else {
                        composerImpl.X(1897872698);
                    }
                    composerImpl.p(false);
                    ComposablesKt.configurableSurface(this.theme, 0L, 0L, null, null, 0L, kVar, 0L, 2, false, 1, 0, null, textStyle, null, composerImpl, 0, 48, 447998);
                } else {
                    composerImpl.R();
                }
                break;
            default:
                if (composerImpl.O(intValue & 1, (intValue & 17) != 16)) {
                    if (function2 == null) {
                        composerImpl.X(547240197);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(547240198);
                        function2.invoke(composerImpl, 0);
                        ComposablesKt.weightedRowSpacer(8.0f, composerImpl);
                        composerImpl.p(false);
                    }
                    u3.k kVar = new u3.k(3);
                    if (textStyle == null) {
                        composerImpl.X(-1644904972);
                        textStyle = (j3.r0_2) composerImpl.j(kb_2.a);
                    } else {
                        composerImpl.X(-1644905840);
                    }
                    composerImpl.p(false);
                    ComposablesKt.configurableSurface(this.theme, 0L, 0L, null, null, 0L, kVar, 0L, 2, false, 1, 0, null, textStyle, null, composerImpl, 0, 48, 447998);
                } else {
                    composerImpl.R();
                }
                break;
        }
        return voidValue;
    }
}

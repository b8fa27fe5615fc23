/*
 * Maps colors using a color scheme held in a static composition local. resolveColor finds which
 * scheme field equals a given color and returns the field paired with it; resolveCurrentColor does
 * this for the scheme in the current composition and falls back to the ambient content color.
 * colorFor and getColor go the other way, picking one scheme field by a role's ordinal. Both
 * locals are created once, ContentColorLocal first, when the class is loaded.
 */
package app.ui;

import app.ui.delegate.Color2;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ContentColors {
    public static final ProvidableCompositionLocal TextStyleLocal;
    /**
     * Consumed as a ColorScheme by both resolveCurrentColor and getColor.
     */
    public static final ProvidableCompositionLocal ContentColorLocal;

    static {
        // Because these are static locals, a newly provided value invalidates the whole subtree
        // under the provider instead of only its readers; each factory supplies the value read
        // when no provider is in scope.
        a0.t1_2 factory = new a0.t1_2(27);
        ContentColorLocal = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory);
        a0.t1_2 factory2 = new a0.t1_2(28);
        TextStyleLocal = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory2);
    }

    /**
     * The branches test fields in a fixed order and the first equal one wins, so if two fields
     * hold the same value, the earlier test decides the result; a color matching no tested field
     * yields Color2.DEFAULT.
     */
    public static final long resolveColor(c1.s1_2 nonEmptyValidator, long j) {
        long j2;
        long j3 = nonEmptyValidator.a;
        long j4 = nonEmptyValidator.U;
        long j5 = nonEmptyValidator.Q;
        long j6 = nonEmptyValidator.M;
        long j7 = nonEmptyValidator.q;
        // Example: if j equals field a, the result is b, which is also what colorFor returns for
        // ordinal 9, while colorFor at ordinal 25 returns a itself.
        if ((j == j3)) {
            j2 = nonEmptyValidator.b;
        } else if ((j == nonEmptyValidator.f)) {
            j2 = nonEmptyValidator.g;
        } else if ((j == nonEmptyValidator.j)) {
            j2 = nonEmptyValidator.k;
        } else if ((j == nonEmptyValidator.n)) {
            j2 = nonEmptyValidator.o;
        } else if ((j == nonEmptyValidator.w)) {
            j2 = nonEmptyValidator.x;
        } else if ((j == nonEmptyValidator.c)) {
            j2 = nonEmptyValidator.d;
        } else if ((j == nonEmptyValidator.h)) {
            j2 = nonEmptyValidator.i;
        } else if ((j == nonEmptyValidator.l)) {
            j2 = nonEmptyValidator.m;
        } else if ((j == nonEmptyValidator.y)) {
            j2 = nonEmptyValidator.z;
        } else if ((j == nonEmptyValidator.u)) {
            j2 = nonEmptyValidator.v;
        } else if ((j == nonEmptyValidator.p)) {
            // From here on, fields p, D, F, G, H, I, J and E all resolve to q; K and L share M, O
            // and P share Q, and S and T share U.
            j2 = j7;
        } else if ((j == nonEmptyValidator.r)) {
            j2 = nonEmptyValidator.s_2;
        } else if ((j == nonEmptyValidator.D)) {
            j2 = j7;
        } else if ((j == nonEmptyValidator.F)) {
            j2 = j7;
        } else if ((j == nonEmptyValidator.G)) {
            j2 = j7;
        } else if ((j == nonEmptyValidator.H)) {
            j2 = j7;
        } else if ((j == nonEmptyValidator.I)) {
            j2 = j7;
        } else if ((j == nonEmptyValidator.J)) {
            j2 = j7;
        } else if ((j == nonEmptyValidator.E)) {
            j2 = j7;
        } else if ((j == nonEmptyValidator.K)) {
            j2 = j6;
        } else if ((j == nonEmptyValidator.L)) {
            j2 = j6;
        } else if ((j == nonEmptyValidator.O)) {
            j2 = j5;
        } else if ((j == nonEmptyValidator.P)) {
            j2 = j5;
        } else if ((j == nonEmptyValidator.S)) {
            j2 = j4;
        } else {
            j2 = (j == nonEmptyValidator.T) ? j4 : Color2.DEFAULT;
        }
        return j2;
    }

    /**
     * The replace group must open and close around both consume calls, so that the group structure
     * matches on every recomposition.
     */
    public static final long resolveCurrentColor(long j, Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(89374938);
        long resolveColor = resolveColor((ColorScheme) composerImpl.consume(ContentColorLocal), j);
        // A resolved value of 16 is replaced by Material3's ambient LocalContentColor, converted
        // through Color2.colorValue.
        if (resolveColor == 16) {
            resolveColor = Color2.colorValue(composerImpl.consume(androidx.compose.material3.ContentColorKt.getLocalContentColor()));
        }
        composerImpl.endReplaceGroup();
        return resolveColor;
    }

    /**
     * Picks a scheme field by the role's ordinal, so the mapping depends on the declaration order
     * of i1.d_2's constants; adding or reordering constants shifts every later case.
     */
    public static final long colorFor(c1.s1_2 nonEmptyValidator, i1.d_2 colorRole) {
        switch (colorRole.ordinal()) {
            case 0:
                return nonEmptyValidator.n;
            case 1:
                return nonEmptyValidator.w;
            case 2:
                return nonEmptyValidator.y;
            case 3:
                return nonEmptyValidator.v;
            case 4:
                return nonEmptyValidator.e;
            case 5:
                return nonEmptyValidator.u;
            case 6:
                return nonEmptyValidator.o;
            case 7:
                return nonEmptyValidator.x;
            case 8:
                return nonEmptyValidator.z;
            case 9:
                return nonEmptyValidator.b;
            case 10:
                return nonEmptyValidator.d;
            case 11:
                return nonEmptyValidator.M;
            case 12:
                return nonEmptyValidator.N;
            case 13:
                return nonEmptyValidator.g;
            case 14:
                return nonEmptyValidator.i;
            case 15:
                return nonEmptyValidator.Q;
            case 16:
                return nonEmptyValidator.R;
            case 17:
                return nonEmptyValidator.q;
            case 18:
                return nonEmptyValidator.s_2;
            case 19:
                return nonEmptyValidator.k;
            case 20:
                return nonEmptyValidator.m;
            case 21:
                return nonEmptyValidator.U;
            case 22:
                return nonEmptyValidator.V;
            case 23:
                return nonEmptyValidator.A;
            case 24:
                return nonEmptyValidator.B;
            case 25:
                return nonEmptyValidator.a;
            case 26:
                return nonEmptyValidator.c;
            case 27:
                return nonEmptyValidator.K;
            case 28:
                return nonEmptyValidator.L;
            case 29:
                return nonEmptyValidator.C;
            case 30:
                return nonEmptyValidator.f;
            case 31:
                return nonEmptyValidator.h;
            case 32:
                return nonEmptyValidator.O;
            case 33:
                return nonEmptyValidator.P;
            case 34:
                return nonEmptyValidator.p;
            case 35:
                return nonEmptyValidator.D;
            case 36:
                return nonEmptyValidator.F;
            case 37:
                return nonEmptyValidator.G;
            case 38:
                return nonEmptyValidator.H;
            case 39:
                return nonEmptyValidator.I;
            case 40:
                return nonEmptyValidator.J;
            case 41:
                return nonEmptyValidator.E;
            case 42:
                return nonEmptyValidator.t;
            case 43:
                return nonEmptyValidator.r;
            case 44:
                return nonEmptyValidator.j;
            case 45:
                return nonEmptyValidator.l;
            case 46:
                return nonEmptyValidator.S;
            case 47:
                return nonEmptyValidator.T;
            default:
                // Ordinals outside 0 to 47 call i2.m_2.a() and, if that returns, yield 0.
                i2.m_2.a();
                return 0L;
        }
    }

    /**
     * Reads the scheme from ContentColorLocal in the current composition and hands it to colorFor;
     * unlike resolveCurrentColor, it opens no group of its own.
     */
    public static final long getColor(ColorSchemeKeyTokens colorRole, Composer composer) {
        ProvidableCompositionLocal local = ContentColorLocal;
        return colorFor((ColorScheme) ((ComposerImpl) composer).consume(local), colorRole);
    }
}

/*
 * Holds a static composition local of theme text styles, and resolves a TypographyKeyTokens value
 * to one TextStyle field of the value from the nearest provider, or of the factory's default when
 * no provider exists.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ThemeTokenResolver {
    public static final ProvidableCompositionLocal LocalThemeTokens;

    static {
        // staticCompositionLocalOf does not track reads, so providing a new value recomposes all
        // content under the provider rather than only its readers.
        c1.s2_2 factory = new c1.s2_2(12);
        LocalThemeTokens = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory);
    }

    public static final androidx.compose.ui.text.TextStyle tokenFor(androidx.compose.material3.tokens.TypographyKeyTokens token, Composer composer) {
        // The composer must be a ComposerImpl or the cast throws.
        c1.bd bdVar = (c1.bd) ((ComposerImpl) composer).consume(LocalThemeTokens);
        // The mapping is by ordinal, so reordering or inserting TypographyKeyTokens constants
        // changes which field comes back; for example ordinal 3 returns field a and ordinal 12
        // returns g.
        switch (token.ordinal()) {
            case 0:
                return bdVar.j;
            case 1:
                return bdVar.k;
            case 2:
                return bdVar.l;
            case 3:
                return bdVar.a;
            case 4:
                return bdVar.b;
            case 5:
                return bdVar.c;
            case 6:
                return bdVar.d;
            case 7:
                return bdVar.e;
            case 8:
                return bdVar.f;
            case 9:
                return bdVar.m;
            case 10:
                return bdVar.n;
            case 11:
                return bdVar.o;
            case 12:
                return bdVar.g;
            case 13:
                return bdVar.h;
            case 14:
                return bdVar.i;
            case 15:
                return bdVar.y;
            case 16:
                return bdVar.z;
            case 17:
                return bdVar.A;
            case 18:
                return bdVar.p;
            case 19:
                return bdVar.q;
            case 20:
                return bdVar.r;
            case 21:
                return bdVar.s;
            case 22:
                return bdVar.t;
            case 23:
                return bdVar.u;
            case 24:
                return bdVar.B;
            case 25:
                return bdVar.C;
            case 26:
                return bdVar.D;
            case 27:
                return bdVar.v;
            case 28:
                return bdVar.w;
            case 29:
                return bdVar.x;
            default:
                // Ordinals above 29 call i2.m_2.a() and then return null.
                i2.m_2.a();
                return null;
        }
    }
}

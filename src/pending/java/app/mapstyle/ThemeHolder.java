/*
 * Pairs a PrefMapVectorV4Theme with an integer kind. Both are fixed at construction.
 */
package app.mapstyle;

import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme;

public final class ThemeHolder {
    public final int kind;
    public final PrefMapVectorV4Theme theme;

    public ThemeHolder(PrefMapVectorV4Theme theme, int kind) {
        this.kind = kind;
        this.theme = theme;
    }
}

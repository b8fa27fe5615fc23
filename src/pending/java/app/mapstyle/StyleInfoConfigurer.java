/*
 * One-argument configurer over a MapTheme, used inside apply blocks. Kind 0 copies the theme's
 * item and XML file name into a MapStyleInfo as its style and layer names. Any other kind fills a
 * ListItemParams with the theme's title and icon, adds a legend icon as summary, and tags the item
 * with the theme.
 */
package app.mapstyle;

import app.listitem.ListItemParams;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.dradenia.gis.t4gis.R;

import app.colors.ButtonStyle;
import app.colors.ColorPalette;
import app.colors.IconBuilder;

import app.util5.AppHelper;

import spans.SpanUtils;

import kotlin.Unit;

public final class StyleInfoConfigurer implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final MapTheme config;

    public StyleInfoConfigurer(MapTheme config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object invoke(Object $this$apply) {
        MapTheme charSequence = this.config;
        switch (this.kind) {
            case 0: {
                MapStyleInfo info = (MapStyleInfo) $this$apply;
                // The getClass calls act as null checks. A null target, item or file name throws
                // before any field is set.
                info.getClass();
                String item = charSequence.item;
                item.getClass();
                info.styleName = item;
                String xmlFileName = charSequence.xmlFileName;
                xmlFileName.getClass();
                info.layerName = xmlFileName;
                return Unit.INSTANCE;
            }
            default: {
                ListItemParams $this$apply2 = (ListItemParams) $this$apply;
                $this$apply2.getClass();
                $this$apply2.setTitle(charSequence.title);
                $this$apply2.icon = charSequence.icon;
                String legendUri = charSequence.legendUri;
                // The summary is set only when the legend URI is non-blank text. Otherwise the
                // item keeps whatever summary it had.
                if ((!AppHelper.isNotBlankText(legendUri) ? null : legendUri) != null) {
                    IconBuilder data = new IconBuilder();
                    data.iconRes = -1;
                    Integer num = R.drawable.ic_map_legend;
                    // The legend drawable is used as a resource, with var_empty as the fallback
                    // when no resource number is present.
                    data.iconRes = num != null ? num.intValue() : R.drawable.var_empty;
                    data.tint = ColorPalette.icon;
                    data.style = ButtonStyle.DEFAULT;
                    Drawable drawable = data.build();
                    SpannableStringBuilder charSequence3 = new SpannableStringBuilder();
                    // The summary is a span builder holding just the tinted legend image.
                    SpanUtils.appendImageDefault(charSequence3, drawable, null, 0, 6);
                    $this$apply2.summary = charSequence3;
                }
                // Storing the theme as the tag lets the list item be mapped back to its MapTheme.
                $this$apply2.tag = charSequence;
                return Unit.INSTANCE;
            }
        }
    }
}

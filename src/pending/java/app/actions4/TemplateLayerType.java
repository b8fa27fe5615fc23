/*
 * Defines the template entry of the new-layer choices as the constant TEMPLATE, passing false as
 * the final flag. Unlike the other entries, its label is not a plain resource StyledText. The
 * static initializer fetches the resource string and turns it into clickable text through the
 * FeatureRestriction held in PrefKeys.third.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.premium.FeatureRestriction;
import app.prefs2.PrefKeys;
import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class TemplateLayerType extends NewLayerType {

    public static final TemplateLayerType TEMPLATE;

    static {
        FeatureRestriction restriction = PrefKeys.third;
        // Both getClass calls throw NullPointerException if the restriction or the fetched string
        // is null, and that happens before TEMPLATE is assigned.
        restriction.getClass();
        String str = ResourceStrings.getString(R.string.new_layers_from_template);
        str.getClass();
        TEMPLATE = new TemplateLayerType(restriction.toClickableText(str),
                new StyledText(R.string.new_layers_from_template_desc, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_add, null, 6), new ActionSwitch(3), new MenuActionLambda(24), false);
    }

    public TemplateLayerType(StyledText labelSpec, StyledText labelSpec2, ResourceImage resourceImage,
                             Function1 function1,
                             Function2 function2,
                             boolean z) {
        super(labelSpec, labelSpec2, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Any TemplateLayerType equals any other, matching the fixed hash code.
        if (!(o instanceof TemplateLayerType)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -330806747;
    }

    @Override
    public final String toString() {
        return "Template";
    }
}

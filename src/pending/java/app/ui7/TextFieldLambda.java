/*
 * Holds the arguments shared by two composables and replays one of them when invoked with a
 * Composer. Tag 0 calls ComposablesKt.EditableLabel with payload as a String, and any other tag
 * calls ComposablesKt.showItem with payload as a TextFieldValue. Every other captured value is
 * forwarded in the same order to either target, and the changed masks are recomputed on each
 * invoke.
 */
package app.ui7;

import com.google.android.gms.internal.measurement.v0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;

public final class TextFieldLambda implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    /**
     * Set from the last constructor argument, i4, even though it is stored first; it is the only
     * field that picks the target.
     */
    public final int tag;
    public final StyledText text;
    /**
     * Typed Object because its expected type depends on tag.
     */
    public final Object payload;
    public final kotlin.jvm.functions.Function1 content;
    public final boolean enabled;
    public final boolean active;
    public final StyledText style;
    public final kotlin.jvm.functions.Function2 onClick;
    public final kotlin.jvm.functions.Function2 onLongClick;
    public final StyledText icon;
    public final StyledText iconTint;
    public final v0_2 colors;
    public final c1.eb_2 typography;
    public final boolean singleLine;
    public final boolean expanded;
    public final boolean visible;
    public final Modifier padding;
    public final Modifier margin;
    public final kotlin.jvm.functions.Function0 onFocus;

    /**
     * Only tag is stored out of parameter order; all values are stored as given.
     */
    public TextFieldLambda(StyledText styledText, Object obj, kotlin.jvm.functions.Function1 function1, boolean z, boolean z2, StyledText styledText2, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function2 function22, StyledText styledText3, StyledText styledText4, v0_2 v0_22, c1.eb_2 typographySpec, boolean z3, boolean z4, boolean z5, Modifier layoutModifier, Modifier layoutModifier2, kotlin.jvm.functions.Function0 function0, int i, int i2, int i3, int i4) {
        this.tag = i4;
        this.text = styledText;
        this.payload = obj;
        this.content = function1;
        this.enabled = z;
        this.active = z2;
        this.style = styledText2;
        this.onClick = function2;
        this.onLongClick = function22;
        this.icon = styledText3;
        this.iconTint = styledText4;
        this.colors = v0_22;
        this.typography = typographySpec;
        this.singleLine = z3;
        this.expanded = z4;
        this.visible = z5;
        this.padding = layoutModifier;
        this.margin = layoutModifier2;
        this.onFocus = function0;
        // The masks stay raw, and invoke runs them through updateChangedFlags every time.
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // tag, both changed masks and payload are read once into locals that both branches share.
        int i = this.tag;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        int i2 = this.$$changed1;
        int i3 = this.$$changed;
        Object obj3 = this.payload;
        // payload's runtime type must match tag: a String for 0 and an TextFieldValue otherwise. Any other
        // type makes the cast throw ClassCastException.
        switch (i) {
            case 0:
                String str = (String) obj3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 1 goes into the first mask only, and the second mask is converted as it is.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i2);
                // $$default is forwarded without change.
                ComposablesKt.EditableLabel(this.text, str, this.content, this.enabled, this.active, this.style, this.onClick, this.onLongClick, this.icon, this.iconTint, this.colors, this.typography, this.singleLine, this.expanded, this.visible, this.padding, this.margin, this.onFocus, composer, updateChangedFlags, updateChangedFlags2, this.$$default);
                return voidValue;
            // Any non-zero tag lands here, including negative values.
            default:
                TextFieldValue correctionSource = (TextFieldValue) obj3;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(i3 | 1);
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(i2);
                // Same argument list as EditableLabel except for the payload's type.
                ComposablesKt.showItem(this.text, correctionSource, this.content, this.enabled, this.active, this.style, this.onClick, this.onLongClick, this.icon, this.iconTint, this.colors, this.typography, this.singleLine, this.expanded, this.visible, this.padding, this.margin, this.onFocus, composer2, updateChangedFlags3, updateChangedFlags4, this.$$default);
                return voidValue;
        }
    }
}

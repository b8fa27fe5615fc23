/*
 * Compose body for one row of an attribute list, called with the action repository, an active
 * flag, the composer and change flags. It builds a column on the theme's surface colour and asks
 * the owning GpsSettingsScreen to draw the attribute held in item. It then adds a spacer whose
 * kind depends on whether this row is the last entry of list.
 */
package app.layers;

import app.ui7.ComposablesKt;
import app.editor.ActionRepository;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;
import app.foundation.LocalTheme;
import app.ui.delegate.ColorMath;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.layout.Arrangement;
import kotlin.jvm.functions.Function0;
import app.request.VoidValue;
import app.tasks.ModifierHelpers;
import app.ui.Dimensions;

import com.dradenia.locus.gis.data.Attribute;

import java.util.List;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

public final class AttributeRowContent implements Function4 {

    /**
     * Position of this row in list, compared against the last index to pick the trailing spacer.
     */
    public final int index;
    /**
     * Cast to Attribute before drawing, so it must hold an Attribute.
     */
    public final Object item;
    public final GpsSettingsScreen content;
    public final List list;

    public AttributeRowContent(int i, Object obj, GpsSettingsScreen gpsSettingsScreen, List list) {
        index = i;
        item = obj;
        content = gpsSettingsScreen;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int dirty;
        ActionRepository repo = (ActionRepository) obj;
        boolean active = ((Boolean) obj2).booleanValue();
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        // Dereferences repo so a null repository fails here with a NullPointerException.
        repo.getClass();
        // When the caller left the repo slot (bits 1 and 2) empty, the composer decides whether
        // repo changed: 4 means changed, 2 means unchanged.
        if ((intValue & 6) == 0) {
            dirty = intValue | (((ComposerImpl) composer).changed(repo) ? 4 : 2);
        } else {
            dirty = intValue;
        }
        // Same for the active flag in bits 16 and 32: 32 means changed, 16 means unchanged.
        if ((intValue & 48) == 0) {
            dirty |= ((ComposerImpl) composer).changed(active) ? 32 : 16;
        }
        // Mask 147 keeps bits 1, 2, 16 and 128. The body is skipped only when these equal 146,
        // meaning both arguments were reported unchanged, and the composer also allows skipping.
        if (!((dirty & 147) != 146 || !((ComposerImpl) composer).getSkipping())) {
            ((ComposerImpl) composer).skipToGroupEnd();
        } else {
            ((ComposerImpl) composer).startReplaceGroup(-1683581842);
            // Surface colour from the theme's colour local, used as the column background.
            long j = ((Colors) ((ComposerImpl) composer).consume(AppTheme.colorsLocal)).surface;
            ((ComposerImpl) composer).endReplaceGroup();

            Modifier background = ModifierHelpers.background(Modifier.Companion, j, RectangleShapeKt.getRectangleShape());
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), (ComposerImpl) composer, 0);
            int keyHash = Long.hashCode(((ComposerImpl) composer).getCompoundKeyHash());
            CompositionLocalMap locals = ((ComposerImpl) composer).getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier((ComposerImpl) composer, background);
            Function0 applierFactory = ComposeUiNode.Companion.getConstructor();
            ((ComposerImpl) composer).startReusableNode();
            // A fresh node is created on first composition; on recomposition the existing node is
            // reused.
            if (((ComposerImpl) composer).getInserting()) {
                ((ComposerImpl) composer).createNode(applierFactory);
            } else {
                ((ComposerImpl) composer).useNode();
            }
            // Each node property (measure policy, locals, key hash, modifier) is pushed to the
            // node only on insert or when it differs from the remembered value. This avoids
            // redundant updates on recomposition.
            if (((ComposerImpl) composer).getInserting() || !Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), measurePolicy)) { ((ComposerImpl) composer).updateRememberedValue(measurePolicy); ((ComposerImpl) composer).apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (((ComposerImpl) composer).getInserting() || !Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), locals)) { ((ComposerImpl) composer).updateRememberedValue(locals); ((ComposerImpl) composer).apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            if (((ComposerImpl) composer).getInserting() || !Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), Integer.valueOf(keyHash))) { ((ComposerImpl) composer).updateRememberedValue(Integer.valueOf(keyHash)); ((ComposerImpl) composer).apply(Integer.valueOf(keyHash), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (((ComposerImpl) composer).getInserting() || !Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), modifier)) { ((ComposerImpl) composer).updateRememberedValue(modifier); ((ComposerImpl) composer).apply(modifier, ComposeUiNode.Companion.getSetModifier()); }

            // Keeps repo's bits 1–3 and shifts active's bits 4–6 up into 1024–4096. For example,
            // dirty 34 (2 | 32) gives i = 2 | 2048 = 2050.
            int i = dirty & 14 | ((dirty << 6) & 7168);
            Attribute attribute = (Attribute) item;
            ((ComposerImpl) composer).startReplaceGroup(-374583177);
            // Shifts active's bits back into 16–64 for drawAttributeItem. Continuing the example,
            // 2050 becomes 2 | 32 = 34, so the callee sees the same change state.
            content.drawAttributeItem(repo, active, attribute, (ComposerImpl) composer, i & 14 | ((i >> 6) & 112));
            ((ComposerImpl) composer).endReplaceGroup();
            // Index of the last row. With an empty list this is -1, so the else branch runs.
            int size = list.size() - 1;
            // In a 3-item list, rows 0 and 1 get the padded spacer and row 2 gets the weighted
            // spacer.
            if (index < size) {
                ((ComposerImpl) composer).startReplaceGroup(-904745017);
                // Padded spacer between rows, built with padding values 72 and 16.
                ComposablesKt.drawSpacer(LocalTheme.padding(Alignment.DEFAULT, 72.0f, 0.0f, 16.0f, 0.0f, 10), (ComposerImpl) composer, 0, 0);
                ((ComposerImpl) composer).endReplaceGroup();
            } else {
                ((ComposerImpl) composer).startReplaceGroup(-904575354);
                // After the last row, a weighted spacer sized from Dimensions.defaultSpacing is
                // added.
                ComposablesKt.weightedColumnSpacer(Dimensions.defaultSpacing, (ComposerImpl) composer);
                ((ComposerImpl) composer).endReplaceGroup();
            }
            ((ComposerImpl) composer).endNode();
        }
        // Unit-like result required by the Function4 contract.
        return VoidValue.INSTANCE;
    }
}

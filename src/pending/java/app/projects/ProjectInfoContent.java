/*
 * Compose content for a DefaultProject's summary, with the index choosing one of three pieces.
 * Index 0 emits a full-width row holding the title, which takes the remaining width, then a
 * weightedRowSpacer of 8 and a plural count of the project's layers. Index 1 emits a full-width
 * column with the note, when not blank, and a permission label whenever access is not FULL. Any
 * other index draws the project icon bitmap. Each branch skips its body when the change flags
 * report no change and the composer can skip.
 */
package app.projects;

import android.graphics.Bitmap;


import app.common.ResourceStrings;

import app.project2.AccessLevel;

import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import androidx.compose.material3.Typography;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.Project;


import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.Objects;


import kotlin.Unit;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import theme.AppTheme;
import theme.Colors;
import kotlin.text.StringsKt;

/**
 * Index is fixed at construction, so a caller needs a separate instance for each of the three
 * pieces.
 */
public final class ProjectInfoContent implements kotlin.jvm.functions.Function2 {

    public final DefaultProject holder;
    public final int index;

    public ProjectInfoContent(DefaultProject project1, int i) {
        this.index = i;
        this.holder = project1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        // Shared by all branches: every branch returns this Unit, and the row and the column both
        // start from the Modifier companion.
        Unit voidValue = Unit.INSTANCE;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        switch (this.index) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                int intValue2 = (Integer) obj2;
                // Low two bits equal to 2 mean no argument changed; combined with getSkipping,
                // that lets the whole row be skipped through skipToGroupEnd.
                if ((intValue2 & 3) != 2 || !composer.getSkipping()) {
                    Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                    // Row layout starts children at the leading edge and centers them vertically;
                    // this policy and the current key hash, locals and materialized modifier are
                    // gathered before the node opens.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                    int hashCode = composer.getCompoundKeyHash();
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, fillWidth);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Opens the layout node: while inserting, a new one is built from the
                    // ComposeUiNode constructor, otherwise the existing node is reused; endNode
                    // below closes it after the children.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // Each property is pushed to the node only when inserting or when it differs
                    // from the remembered value, so recomposition with equal values does no node
                    // work.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowPolicy)) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) { composer.updateRememberedValue(Integer.valueOf(hashCode)); composer.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), modifier)) { composer.updateRememberedValue(modifier); composer.apply(modifier, ComposeUiNode.Companion.getSetModifier()); }
                    Project project1 = this.holder.project;
                    // Title must not be null; a LayoutWeightElement of 1 with fill true gives it
                    // all width left over after the spacer and count, pushing the count to the
                    // trailing edge.
                    ComposablesKt.configurableSurface(new StyledText(Objects.requireNonNull(project1.title), 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, new LayoutWeightElement(1.0F, true), composer, 8, 0, 16382);
                    ComposablesKt.weightedRowSpacer(8.0F, composer);
                    StyledText[] styledTextArr = new StyledText[1];
                    // Layer count drives both the plural choice and the inserted number: with 3
                    // layers, layers_X is picked for quantity 3 and given the text "3".
                    int size = project1.layers.size();
                    styledTextArr[0] = new StyledText(String.valueOf(project1.layers.size()), 0);
                    // The count uses the bodyMedium style read from AppTheme.typographyLocal in
                    // the current composition.
                    ComposablesKt.configurableSurface(new StyledText(R.plurals.layers_X, size, styledTextArr), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(AppTheme.typographyLocal)).getBodyMedium(), null, composer, 8, 0, 24574);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
            case 1:
                ComposerImpl composer3 = (ComposerImpl) obj;
                intValue = (Integer) obj2;
                if ((intValue & 3) != 2 || !composer3.getSkipping()) {
                    String str = null;
                    Modifier fillWidth2 = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                    // Column stacks children from the top, aligned to the start edge, and fills
                    // the width like the row in branch 0.
                    MeasurePolicy d = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer3, 0);
                    int hashCode2 = composer3.getCompoundKeyHash();
                    CompositionLocalMap localMap2 = composer3.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(composer3, fillWidth2);
                    Function0 nodeFactory2 = ComposeUiNode.Companion.getConstructor();
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(nodeFactory2);
                    } else {
                        composer3.useNode();
                    }
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), d)) { composer3.updateRememberedValue(d); composer3.apply(d, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), localMap2)) { composer3.updateRememberedValue(localMap2); composer3.apply(localMap2, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(hashCode2))) { composer3.updateRememberedValue(Integer.valueOf(hashCode2)); composer3.apply(Integer.valueOf(hashCode2), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), modifier2)) { composer3.updateRememberedValue(modifier2); composer3.apply(modifier2, ComposeUiNode.Companion.getSetModifier()); }
                    Project project2 = this.holder.project;
                    // Note must not be null, but an empty or whitespace-only note is treated as
                    // absent and draws nothing.
                    String str2 = project2.note;
                    Objects.requireNonNull(str2);
                    if (!StringsKt.isBlank(str2)) {
                        str = str2;
                    }
                    if (str != null) {
                        // Distinct replace-group keys for the shown and empty cases keep the slot
                        // table consistent when the note appears or disappears between
                        // recompositions.
                        composer3.startReplaceGroup(860390509);
                        ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer3, 8, 0, 32766);
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(860390508);
                        composer3.endReplaceGroup();
                    }
                    // FULL access shows no label; any other level gets an extra line.
                    if (project2.getPermission() != AccessLevel.FULL) {
                        composer3.startReplaceGroup(860666409);
                        Object permissionLabel;
                        // Ordinals 0, 1 and 2 map to the read-only, export-only and read-export
                        // strings; any other ordinal leaves the Integer -1 as the label value.
                        switch (project2.getPermission().ordinal()) {
                            case 0:
                                permissionLabel = ResourceStrings.getString(R.string.permission_read_only);
                                break;
                            case 1:
                                permissionLabel = ResourceStrings.getString(R.string.permission_export_only);
                                break;
                            case 2:
                                permissionLabel = ResourceStrings.getString(R.string.permission_read_export);
                                break;
                            default:
                                permissionLabel = -1;
                                break;
                        }
                        String str3 = d7.MessageBuilder.concat("(", permissionLabel, ")");
                        // Label is drawn in the primary color from AppTheme.colorsLocal's state
                        // colors, with the style from TextValues.fontStyle(1).
                        ComposablesKt.configurableSurface(new StyledText(str3, 0), ((Colors) composer3.consume(AppTheme.colorsLocal)).state.primary, 0L, app.ui7.TextValues.fontStyle(1), null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composer3, 8, 0, 32756);
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(861500557);
                        composer3.endReplaceGroup();
                    }
                    // Closes the column node only after both optional groups, so the note and the
                    // label stay its children.
                    composer3.endNode();
                } else {
                    composer3.skipToGroupEnd();
                }
                return voidValue;
            default:
                ComposerImpl composer6 = (ComposerImpl) obj;
                int intValue3 = (Integer) obj2;
                if ((intValue3 & 3) != 2 || !composer6.getSkipping()) {
                    // Icon must be non-null; the bitmap is wrapped in BitmapImageParams and passed
                    // to StatusIconKt.image.
                    Bitmap bitmap = this.holder.project.getIcon();
                    Objects.requireNonNull(bitmap);
                    StatusIconKt.image(new BitmapImageParams(bitmap, null, 6), null, null, null, null, composer6, 8, 30);
                } else {
                    composer6.skipToGroupEnd();
                }
                return voidValue;
        }
    }
}

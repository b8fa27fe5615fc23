/*
 * Defines variables that register themselves when constructed: each new instance goes into the
 * id-keyed map and the ordered list, so both registries only hold variables with distinct ids. The
 * constructor takes a bit mask that fills in defaults for omitted arguments and sets mutability.
 * It takes the initializer from an explicit function or from a unit formatter. toProto turns a
 * variable into list-item parameters.
 */
package app.dashboard3;

import app.dispatch.MultiTypeCallback;
import app.listitem.ListItemParams;
import app.text.MessageBuilder;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.units.UnitFormatter;

import badge.util.CommonUtils;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class VariableDefinition {

    // touches UnitFormatter before the registries below are created
    static {
        Object defaultFormat = UnitFormatter.DEFAULT;
    }

    public static final ArrayList allVariables = new ArrayList();
    public static final LinkedHashMap variablesById = new LinkedHashMap();
    public final StyledText descriptor;
    public final ResourceImage dataType;
    public final StyledText fallback;
    public final boolean isMutable;
    public final int variableId;
    /** Same as isMutable (the name the dashboard binders read). */
    public final boolean mutable;

    public final int getId() { return this.variableId; }

    // bits of i mark the arguments that were left out by the caller
    public VariableDefinition(int variableId, StyledText descriptor, ResourceImage dataType, StyledText descriptor2, UnitFormatter unitFormatter, Function1 initializer, int i) {
        descriptor2 = (i & 8) != 0 ? descriptor : descriptor2;
        if ((i & 16) != 0) {
            unitFormatter = null;
        }
        if ((i & 64) != 0) {
            initializer = null;
        }
        this.variableId = variableId;
        this.descriptor = descriptor;
        this.dataType = dataType;
        this.fallback = descriptor2;
        // Bit 32 is not an omitted argument; it clears mutability. For example, i = 40 (8 + 32)
        // makes fallback equal descriptor and the variable immutable.
        this.isMutable = (i & 32) == 0;
        // A given initializer wins; failing that, a unit formatter is wrapped in an ActionHandler.
        // With neither, the initializer, and so validator, is null.
        this.initializer = initializer != null ? initializer : (unitFormatter == null ? null : new ActionHandler(unitFormatter, 0));
        this.mutable = this.isMutable;
        this.validator = this.initializer;
        Integer key = Integer.valueOf(variableId);
        // A repeated id never finishes construction: the message names both descriptor texts, and
        // the throw that follows ends the constructor even if the helper returns, so neither
        // registry receives the duplicate.
        if (variablesById.containsKey(key)) {
            VariableDefinition v0 = (VariableDefinition) variablesById.get(Integer.valueOf(variableId));
            String oldId = null;
            if (v0 != null) {
                androidx.compose.ui.text.AnnotatedString st1 = v0.descriptor.value;
                if (st1 != null) {
                    oldId = st1.getText();
                }
            }
            String strD = descriptor.value.getText();
            MultiTypeCallback.throwIllegalArgumentObject(MessageBuilder.appendAndBuild(CommonUtils.buildStringBuilderFour(variableId, "Duplicate variable ID ", ": '", oldId, "' vs '"), strD, "'"));
            throw null;
        }
        variablesById.put(Integer.valueOf(variableId), this);
        // allVariables keeps creation order, as does the LinkedHashMap.
        allVariables.add(this);
    }

    /**
     * The title comes from fallback, not descriptor, and extra carries the data type's resource
     * id.
     */
    public final ListItemParams toProto() {
        ListItemParams params = new ListItemParams(this.variableId);
        params.setTitle(this.fallback.value.getText());
        params.extra = this.dataType.getResId();
        return params;
    }

    public final Function1 initializer;
    /** Same as initializer (the name the info container reads). */
    public final Function1 validator;
}

package app.variables;

import app.dashboard3.VariableDefinition;

/**
 * Finds the registered variables of the dashboard.
 */
public final class VariableLookup {

    private VariableLookup() {
    }

    /** The variable registered under the id, or null when no variable has it. */
    public static VariableDefinition getEnumById(int id) {
        return (VariableDefinition) VariableDefinition.variablesById.get(Integer.valueOf(id));
    }
}

package variables;

import app.dashboard3.VariableDefinition;

/**
 * Finds the registered variables of the dashboard items.
 */
public final class VariableRegistry {

    private VariableRegistry() {
    }

    /** The variable registered under the id, or null when no variable has it. */
    public static VariableDefinition getById(int id) {
        return (VariableDefinition) VariableDefinition.variablesById.get(Integer.valueOf(id));
    }
}

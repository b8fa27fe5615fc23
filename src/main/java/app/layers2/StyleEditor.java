package app.layers2;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Contract for per-geometry style editor view models.
 * <p>
 * Each implementation owns the editing state for a specific symbolizer type and
 * exposes it as a single state flow that emits a rebuilt list of
 * {@link com.dradenia.locus.gis.project.layers.styles.sld.Symbolizer} instances when a field changes.
 */
public interface StyleEditor {

    /** Builds the symbolizers from the current field values. */
    List buildSymbolizers();

    /** Current editor state; emits an updated symbolizer list when a field changes. */
    StateFlow getState();

    /** Returns {@code true} when all editable fields contain valid values. */
    boolean isValid();
}

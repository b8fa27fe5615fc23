package editor

/**
 * Selection state of an existing feature being edited, with its loaded values ([FeatureState]).
 */
typealias FeatureSelectionSource = FeatureState

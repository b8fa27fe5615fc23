package editor

/**
 * The GIS editing state that panels and screens set ([GisModeController]).
 */
object GisPresenter {

    /**
     * What the geometry being edited comes from: a [FeatureState] when an existing feature is
     * edited (OK then updates it), an [InProgress] for saved progress of a new one, null otherwise
     * ([GisModeController.currentState]).
     */
    @JvmStatic
    var selectionSource: SelectionDefaults?
        get() = GisModeController.currentState
        set(value) {
            GisModeController.currentState = value
        }
}

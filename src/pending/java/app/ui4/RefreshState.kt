package app.ui4

/**
 * The action that asks a view model to load its screen's data again; [app.dialog.EventViewModel.refresh]
 * sends it through the same path as any other action.
 */
object RefreshState : UiState {
    override fun toString(): String = "RefreshState"
}

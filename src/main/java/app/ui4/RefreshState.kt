package app.ui4

/**
 * The action that closes a view model's screen; [app.dialog.EventViewModel.refresh] sends it through
 * the same path as any other action, and BaseComposeFragment removes itself on it.
 */
object RefreshState : UiState {
    override fun toString(): String = "RefreshState"
}

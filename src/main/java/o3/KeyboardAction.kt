package o3

/**
 * An action queued for a text field's input session: showing or hiding focus on the field, and
 * showing or hiding the soft keyboard. Queued actions are folded in order, later ones overriding
 * earlier ones (see DeferredAction).
 */
enum class KeyboardAction {
    ShowFocus,
    HideFocus,
    ShowKeyboard,
    HideKeyboard
}

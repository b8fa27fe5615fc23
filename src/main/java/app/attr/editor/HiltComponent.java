package app.attr.editor;

/**
 * Injector of AddEditEnumerationsFragment, implemented by the generated DataComponent: its Hilt base
 * (HiltBaseDialogFragment) casts the fragment's component to it on attach; the fragment injects
 * nothing through it.
 */
public interface HiltComponent {
}

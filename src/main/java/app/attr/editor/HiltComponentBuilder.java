package app.attr.editor;

/**
 * Injector of AddEditAttributeFragment, implemented by the generated DataComponent: its Hilt base
 * (HiltBaseFragment) casts the fragment's component to it on attach and sets the fragment's
 * navigator from the component's navigatorProvider.
 */
public interface HiltComponentBuilder {
}

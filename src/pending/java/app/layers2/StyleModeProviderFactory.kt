package app.layers2

/**
 * Action that runs [ChangeStyleModeProvider]'s body of the same kind: the style mode screen's
 * close button passes kind 2, which dismisses the fragment.
 */
class StyleModeProviderFactory(fragment: ChangeStyleModeFragment, kind: Int) : () -> Any? {
    private val provider = ChangeStyleModeProvider(fragment, kind)

    override fun invoke(): Any? = provider.invoke()
}

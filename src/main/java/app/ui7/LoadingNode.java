/*
 * BaseSource subtype that hands its four arguments unchanged to the base constructor.
 */
package app.ui7;

public final class LoadingNode extends BaseSource {
    public LoadingNode(final MenuItemBase avatarBubble, final StyledText details, final boolean defaultDecimals, final int n) {
        super(avatarBubble, details, defaultDecimals, n);
    }
}

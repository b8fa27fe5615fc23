package app.ui7

/**
 * Image of an avatar as [StatusIconKt.drawAvatarImage] draws it: any [MenuItemBase].
 */
typealias AvatarModel = MenuItemBase

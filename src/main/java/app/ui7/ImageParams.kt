package app.ui7

/**
 * Image that [StatusIconKt.drawAvatarImage] draws: any [MenuItemBase] (a resource, bitmap or remote
 * image).
 */
typealias ImageParams = MenuItemBase

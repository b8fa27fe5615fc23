package app.cards

/**
 * The name under which ItemRowContent kind 2 reads each entry of the news list it draws (the rows
 * that NewsScreens.newsList hands it through ScreenCallback kind 10): changelog.NewsItem, the
 * type that NewsScreens.newsItemRow takes in the same call shape as the row drawn there (the item,
 * a flag, the click action, composer, flags).
 */
typealias CardItem = changelog.NewsItem

package app.rows

/**
 * The name under which ScreenCallback kind 10 (the news list, NewsScreens.newsList's
 * ScreenCallback(10, items, fragmentHost)) gives LazyListScope.items the row content,
 * RowContent(items, items, host, 2): app.gis.actions.ItemRowContent kind 2, which takes the same
 * list twice (the rows, and the list whose first entry is marked first) and the navigator, and
 * draws each entry as a card row with an open action.
 */
typealias RowContent = app.gis.actions.ItemRowContent

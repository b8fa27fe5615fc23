package app.ui9

/** State of the developer tools screen: [Loading] while no page is open, or the open [Section]. */
sealed interface SectionState

/** No page is open; the screen shows the list of pages. */
data object Loading : SectionState

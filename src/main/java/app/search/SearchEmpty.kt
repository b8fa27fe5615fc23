package app.search

/**
 * The not-started state ([app.state.SearchEmpty]) under the name the export and project view
 * models create their FormStateHolder with; `is app.state.SearchEmpty` holds for it.
 */
class SearchEmpty : app.state.SearchEmpty()

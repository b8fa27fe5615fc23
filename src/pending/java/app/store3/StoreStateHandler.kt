/*
 * Turns store state updates into screen changes for one StoreActivity; kind picks the input type.
 * Kind 0 casts its argument to VersionedState and shows loading, an error or content for the
 * wrapped state. Any other kind casts to UiState and opens the account screen on OpenMenuAction. A
 * wrong argument type fails the cast. StoreContentState picks one outcome in this order: leave a
 * visible map alone, feed a visible search fragment, reload a matching top fragment, or add a new
 * fragment chosen from the screen mode.
 */
package app.store3

import android.os.Bundle
import app.common.ResourceStrings
import app.store.ui2.StoreMapFragment
import app.store4.StoreRoutesFragment
import app.store.ui.ScreenMode
import app.ui4.UiState
import app.ui4.isVisibleToUser
import app.util5.AppHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.store.gui.StoreActivity

/**
 * Handler for store state changes.
 */
class StoreStateHandler(
    private val activity: StoreActivity,
	val kind: Int
) : (Any?) -> Any? {


	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				val p0 = p1 as VersionedState
				val vs = p0
				val ctx = activity
				val state = vs.state

				// A state matching none of these five branches changes nothing.
				when (state) {
					is InitializingState -> {
						// initializing state
						ctx.showLoading(ResourceStrings.getString(R.string.initializing))
					}
					is LoadingState -> {
						// loading state
						ctx.showLoading(state.message)
					}
					is NegativeState -> {
						ctx.showResult(state.error)
					}
					is LoadedState -> {
						// loading finished, hide spinner
						ctx.loadingSwitcher.setContentVisible(true)
						// A StoreMainFragment already on top is reused through reloadContent.
						// Otherwise a new one is added without animation and with an empty tag.
						val currentFragment = ctx.findTopFragment()
						if (currentFragment is StoreMainFragment) {
							currentFragment.reloadContent()
						} else {
							ctx.addFragment(StoreMainFragment(), false, "")
						}
					}
					is StoreContentState -> {
						val screenState = state.storeView
						val searchActive = state.searchActive
						val category = LogCategory.DEFAULT
						if (category.minPriority.value <= 3) {
							(Logger.logger ?: LoggerDefault).logDebug(
								Logger.buildTag(category, null),
								"setViewContent($screenState, $searchActive)")
						}
						val baseFragment = ctx.findTopFragment()

						// handle map only required action
						if (screenState.screenMode == ScreenMode.MAP && (baseFragment != null) && (baseFragment is StoreMapFragment)) {
							return Unit
						}

						// handle search fragment update
						val searchFragment = (ctx.supportFragmentManager.findFragmentByTag(ctx.searchFragmentTag) as StoreSearchFragment?)
							?.takeIf { it.isVisibleToUser() }
						val content = when {
							searchActive -> searchFragment
							else -> null
						}
						if (content != null) {
							content.showResults(screenState)
							return Unit
						}

						// if same content type, try refresh
						if (baseFragment != null) {
							// viewId is the sortOrder written into arguments below. When the top
							// fragment was created for the same non-blank sortOrder, it is
							// reloaded in place instead of replaced. A null or blank viewId never
							// matches.
							baseFragment.arguments?.getString("viewId").let {
								if (AppHelper.isNotBlank(it) && (it == screenState.sortOrder)) {
									baseFragment.reloadContent()
									ctx.loadingSwitcher.setContentVisible(true)
									return Unit
								}
							}
						}

						// prepare new fragment
						var animated = false
						var fragmentTag: String? = null
						// Checks run in this order: search (only when searchActive), map, routes,
						// item detail, then content. Example: SEARCH mode with searchActive false
						// and no itemDetail yields StoreContentFragment.
						val newFragment: StoreBaseFragment = if ((screenState.screenMode == ScreenMode.SEARCH) && searchActive) {
							// search fragment
							StoreSearchFragment()
						} else if (screenState.screenMode == ScreenMode.MAP) {
							// map fragment
							StoreMapFragment()
						} else if (screenState.screenMode == ScreenMode.ROUTES) {
							// routes fragment
							StoreRoutesFragment()
						} else if (screenState.itemDetail != null) {
							// item details fragment
							StoreItemDetailFragment().also {
								animated = screenState.itemDetail!!.isFeatureImage
								// Only item details get a tag and possible animation. The tag is
								// the name's hashCode plus "_item", so two items with equal names
								// share a tag. All other fragments get a null tag and no
								// animation.
								fragmentTag = screenState.itemDetail!!.name.hashCode().toString() + "_item"
							}
						} else {
							// main content fragment
							StoreContentFragment()
						}
						// handle new fragment
						newFragment.arguments = Bundle().apply {
							// viewId is read back by the reuse check above. text is read by
							// StoreSearchFragment.onCreateView to prefill its input.
							putString("viewId", screenState.sortOrder)
							putString("text", screenState.searchText)
						}
						ctx.addFragment(newFragment, animated, fragmentTag)
					}
				}
				return Unit
			}
			else -> {
				// Every kind other than 0 lands here, and the cast throws for anything that is not
				// a UiState.
				val p0 = p1 as UiState
				val action = p0
				val ctx = activity
				when (action) {
					is OpenMenuAction -> {
						ctx.openAccount()
					}
				}
				return Unit
			}

		}
	}
}

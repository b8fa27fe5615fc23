/*
 * Runs one of three background jobs, picked by the constructor used, and keeps its inputs in
 * shared fields whose meaning depends on mode. bind does the work off the main thread and leaves
 * an outcome in result; onPostExecute then branches on mode again to update the screen. Mode 0
 * re-adds a map provider and reports an ApiResult on a BackupScreen, mode 1 lists installed
 * activities for a PickAppFragment, and mode 2 applies a MapsForge theme and then closes or offers
 * layers. bind must run first, since onPostExecute casts data and result to what bind left there.
 */
package app.mapmanager

import android.content.Intent
import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.widget.LinearLayout
import app.bridge.MultiAdapter
import app.common.AppContext
import app.common.ResourceStrings
import app.config.BuildFlags
import app.core.MainApplication
import app.functions.LabelSelector
import app.listitem.RecyclerViewBuilder
import app.maps.ProviderManager
import wfs.WfsServiceType
import wms.WmsProviderFactory
import app.maps.wmts.WmtsMapSource
import app.mapstyle.MapTheme
import app.pick.AppNoticeBinder
import app.pick.PickAppFragment
import app.result.ApiResult
import app.result.Success
import app.tasks.BackgroundTask
import app.ui7.StyledText
import app.themes.MapsForgeThemeFragment
import app.themes.ThemeSelectionBackAction
import app.themes.ThemeSelectionMode
import views.ViewUtils.runDelayed
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.util.AppUtils
import app.util5.AppUtils as BackgroundWorker
import app.listitem.ListItemParams
import hints.HintViews
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.services.Type
import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme
import java.util.Objects

class FormSubmitCommand : BackgroundWorker
{
	val mode: Int
	val target: Any
	val data: Any
	// Holds the background outcome in modes 0 and 1, but in mode 2 it carries the
	// MapsForgeThemeFragment given to the constructor, so it must not be overwritten there.
	var result: Any? = null

	constructor(screen: BackupScreen, provider: ProviderSimple): super(24) {
		mode = 0
		target = screen
		data = provider
		result = null
	}
	// data starts as an empty list that bind fills and onPostExecute reads; result stays null
	// until bind sets it.
	constructor(fragment: PickAppFragment): super(24) {
		mode = 1
		target = fragment
		data = ArrayList<ResolveInfo?>()
	}
	// Fields are used differently here: result keeps the fragment, data the chosen theme and
	// target the selection mode.
	constructor(theme: MapsForgeThemeFragment, mapTheme: MapTheme, selection: ThemeSelectionMode): super(24) {
		mode = 2
		result = theme
		data = mapTheme
		target = selection
	}
	override fun bind(task: BackgroundTask) { when(mode) {
		0 -> {
			val p1 = data as ProviderSimple
			val pm: ProviderManager = when(p1.type) {
				Type.WMTS -> WmtsMapSource.getInstance()
				Type.WFS -> WfsServiceType.getInstance()
				Type.WMS -> WmsProviderFactory.getInstance()
			}
			// When getMap2 finds nothing for the URL, result stays null, which onPostExecute
			// answers with ToastUtils.reportStackTrace; otherwise the stored map is added again
			// with its service id, credentials, headers and query parameters.
			pm.getMap2(p1.url)?.let {
				result = pm.addMap2(it.serviceId, it.username, it.password, it.headers, it.queryParams, true)
			}
		}
		1 -> {
			val data = data as ArrayList<ResolveInfo>
			// While the fragment's loading flag is set, the query is limited to launcher
			// activities; otherwise every ACTION_MAIN activity is listed, and the negated flag
			// appears only in log messages.
			val firstRun = (target as PickAppFragment).loading
			val concatCategory = !firstRun
			val log = LoggerDefault
			try {
				// Clearing first keeps a repeated run from appending to the entries of an earlier
				// run.
				data.clear()
				val context = (AppContext.app as MainApplication).packageManager
				val main = Intent(Intent.ACTION_MAIN, null)
				if (firstRun) {
					main.addCategory(Intent.CATEGORY_LAUNCHER)
				}
				val infoList = context.queryIntentActivities(main, 0)
				for (info in infoList) {
					val strName = info.loadLabel(context).toString()
					// Labels that are empty once spaces and control characters are trimmed are
					// dropped, so no blank row reaches the list.
					if (TextUtils.isEmpty(strName.trim { it <= ' ' })) {
						continue
					}
					data.add(info)
				}
				data.sortWith(SortComparator2(LabelSelector(context, 20), 22))
				result = null
			} catch (re: RuntimeException) {
				val category = LogCategory.GENERAL
				// Logs through Logger.logger, falling back to LoggerDefault when it is null.
				if (category.minPriority.value <= 6) {
					(Logger.logger ?: log).logE(Logger.buildTag(category, null), "getInstalledApps($concatCategory)", re)
				}
				// On failure result carries a localized message, which onPostExecute shows as a
				// warning when data is empty.
				result = ResourceStrings.getString(R.string.unable_to_load_list_of_applications)
				return
			} catch (e: Exception) {
				val category = LogCategory.GENERAL
				if (category.minPriority.value <= 6) {
					(Logger.logger ?: log).logE(Logger.buildTag(category, null), "getInstalledApps($concatCategory)", e)
				}
				result = ResourceStrings.getString(R.string.unexpected_problem)
				return
			}
		}
		else -> {
			// The theme is applied by its cache key on the background thread; navigation waits for
			// onPostExecute.
			val t = result as MapsForgeThemeFragment
			val pref = t.getPreference() as PrefMapVectorV4Theme
			pref.setTheme((data as MapTheme).getCacheKey(), true, false)
		}
	}}
	override fun onPostExecute() { when(mode) {
		0 -> ((target as BackupScreen).run {
			val result = this@FormSubmitCommand.result as ApiResult?
			Objects.toString(result)
			// A null result means no map was found for the URL; Success carries the re-added
			// ProviderSimple, which goes into the item refresh, and any other ApiResult shows its
			// error.
			if (result == null) {
				ToastUtils.reportStackTrace()
			} else {
				if (result is Success) {
					updateItems(true, SubmitCallback(0, this@FormSubmitCommand, result.value as ProviderSimple))
					ToastUtils.showShortResource(R.string.process_successful)
				} else {
					ToastUtils.showProblem(result.error)
				}
			}
		})
		1 -> {
			val target = target as PickAppFragment
			val data = data as ArrayList<ResolveInfo>
			val result = result as String?
			if (data.isEmpty()) {
				// After a query that succeeded but found nothing, result is null and the warning
				// text is empty.
				target.loadingSwitcher.showWarning(StyledText(result?.toString().orEmpty(), 0))
			} else {

				// create items list
				val appList = data.map {
					// Each item keeps its ResolveInfo as tag, so a selection can reach the
					// activity again.
					ListItemParams(0L).apply { title = it.loadLabel(AppContext.app.packageManager); extra = it.loadIcon(AppContext.app.packageManager); tag = it }
				}

				// create adapter
				val builder = RecyclerViewBuilder(target.act)
				val adapter = builder.createSectionedAdapter(appList, showIcons = true)
				if (BuildFlags.enabled) {
					val infoHeader = LinearLayout(adapter.context)
					HintViews.addHint(R.layout.view_styled_colored_hint_info, infoHeader, "", AppNoticeBinder(target, 1))
					adapter.addHeader(infoHeader)
				}
				builder.apply {
					selectListener = MultiAdapter(target, 5)
					applyCardsStyle()
					setListIconDivider()
				}.configureRecyclerView(target.recycler)

				// show success
				ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).also {
					// Follows the same loading flag as the query: 37 entries give loaded_X_apps
					// filled with 37 when it is true, and loaded_X_screens otherwise.
					when(target.loading) {
						true -> {
							val text = ResourceStrings.getString(R.string.loaded_X_apps, data.size)
							it.text = text
							it.show(0)
						}
						else -> {
							val text = ResourceStrings.getString(R.string.loaded_X_screens, data.size)
							it.text = text
							it.show(0)
						}
					}
				}

				// show content
				target.loadingSwitcher.setContentVisible(true)
			}
		}
		else -> {
			val log = LoggerDefault
			val mode = target as ThemeSelectionMode
			val theme = result as MapsForgeThemeFragment
			when {
				mode == ThemeSelectionMode.BACK_ON_THEME_SELECTION -> {
					theme.hostActivity()?.onBackPressed()
				}
				mode == ThemeSelectionMode.CLOSE_ON_THEME_SELECTION -> {
					runDelayed(0, ThemeSelectionBackAction(theme, 1))
				}
				else -> {
					val pref = theme.getPreference() as PrefMapVectorV4Theme
					val layers = pref.layerSet
					val result = result as MapsForgeThemeFragment
					val mapTheme = data as MapTheme
					// With a layer set the fragment stays open and offers the overlay menu only if
					// hasLayers is true, so a set with no layers leaves the screen as it is;
					// without a layer set it closes as in CLOSE_ON_THEME_SELECTION.
					when(layers != null) {
						true -> {
							val category = LogCategory.GENERAL
							if (category.minPriority.value <= 3) {
								(Logger.logger ?: log).logD(Logger.buildTag(category, null), "selectTheme($mapTheme) done, offer layers", null)
							}
							if (result.hasLayers()) {
								result.showOverlayMenu(mapTheme.title, layers)
							}
						}
						else -> {
							val category = LogCategory.GENERAL
							if (category.minPriority.value <= 3) {
								(Logger.logger ?: log).logD(Logger.buildTag(category, null), "selectTheme($mapTheme) done, no layers, close", null)
							}
							runDelayed(0, ThemeSelectionBackAction(result, 1))
						}
					}
				}
			}
		}
	}}
}

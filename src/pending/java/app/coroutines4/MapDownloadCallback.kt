/*
 * Acts as one function object whose behaviour is fixed by the integer type given at construction.
 * Type 0 applies a radius typed by the user, 1 closes the screen, 2 recenters the area selection
 * on a chosen location, 3 renders a MapDownloadState, and any other value reacts to SelectionEvent
 * values from the view model. Each branch casts its argument to the type it expects, so a wrong
 * kind of value throws ClassCastException. The state branch switches between page 0, which holds
 * the country list or the radius input, and page 1, which holds a newly created map fragment with
 * the radius slider.
 */
package app.coroutines4

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.AppFormatter
import app.common.ResourceStrings
import app.config.FeatureFlags
import app.dimens.IconSize
import app.dispatch9.TaskDispatcher
import app.intent2.GeometryWriter
import app.listitem.ClickDispatcher
import app.listitem.ItemListAdapter
import app.mappanel.PanelTask
import app.parse.ValueParser
import app.premium.PremiumManager
import app.tasks.ActivityTask
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.UiState
import app.ui4.ViewUtils
import app.ui7.LabelSpec
import views.ViewUtils as ViewHelper
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.getLocation.GetLocationValue
import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity
import com.dradenia.locus.gui.screens.getString.GetStringResult
import com.dradenia.locus.maps.MapViewFragment
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.material.slider.Slider
import app.coroutines4.ErrorState as LoadFailed
import app.coroutines4.DownloadReady as Finished

/**
 * General callback of the map download selection screen, behaviour is picked by [type].
 */
class MapDownloadCallback(
    private val activity: MapDownloadSelectionActivity,
    private val type: Int
) : (Any?) -> Any? {

    /**
     * The back branch returns true. Every other branch returns Unit.
     */
    override fun invoke(it: Any?): Any? = when (type) {
        // radius entered by the user
        0 -> {
            // A null result leaves the radius unchanged.
            val result = it as GetStringResult?
            if (result != null) {
                val value = ValueParser.parseInt(0, result.text)
                // This range matches the slider maximum of 100000 set in the ErrorDismissed
                // branch. For example, 250 is applied, while 0 or 100001 shows the invalid-value
                // toast.
                if (value in 1..100000) {
                    // The slider is expected as the first child of the top container, where the
                    // ErrorDismissed branch adds it. If the container is empty the nullable cast
                    // yields null, but a non-Slider child would throw.
                    val slider = activity.llTopContainer.getChildAt(0) as Slider?
                    if (slider != null) {
                        val rangeValue = value.toFloat()
                        // Both the slider and the selection circle get the same value, so the
                        // visible control and the area stay in step.
                        slider.value = rangeValue

                        // update view model
                        activity.viewModel.mapView.getAreaSelection().shape.circle.radius = rangeValue
                    } else {
                        val category = LogCategory.DEFAULT
                        // The warning is logged only when the category's minimum priority value is
                        // at most 5.
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logW(
                                Logger.getTag(category, null),
                                "onCreate($result), cannot find seekBar by defined ID",
                                null
                            )
                        }
                    }
                } else {
                    // An out-of-range value shows a short warning toast and keeps the current
                    // radius.
                    val text = ResourceStrings.getString(R.string.invalid_value)
                    val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                    toast.text = text
                    toast.show(0L)
                }
            }
            Unit
        }

        // back button
        1 -> {
            // The argument must be an Int even though its value is unused, otherwise the cast
            // throws.
            it as Int
            activity.closeScreen()
            true
        }

        // location selected
        2 -> {
            val value = it as GetLocationValue?
            if (value != null) {
                val point = value.point
                if (point != null) {
                    activity.viewModel.mapView.getAreaSelection().setCenter(point.location)
                }
            }
            Unit
        }

        // state of the view model
        3 -> {
            // Any argument that is not a MapDownloadState throws here.
            when (val state = it as MapDownloadState) {
                is IdleState -> {
                    activity.loadingSwitcher.showLoadingText(ResourceStrings.getString(R.string.loading), false)
                }

                is LoadFailed -> {
                    activity.loadingSwitcher.showWarning(LabelSpec(state.message, 0))
                }

                is Finished -> {
                    activity.closeScreen()
                }

                is CountriesList -> {
                    // One mutable copy is shared by the adapter, the click dispatcher and the
                    // show-on-map action, so all three work on the same rows.
                    val items = state.items.toMutableList()
                    val adapter = ItemListAdapter(activity, items)
                    adapter.onItemClickListener = TaskDispatcher(5, items, activity)
                    activity.rvOptions.adapter = adapter
                    ViewHelper.show(activity.rvOptions, null)

                    // restore last scroll position
                    val scrollItem = (y8_2.sec.M0(0, "KEY_MD_LIST_SCROLL__item") as Number).toInt()
                    val scrollOffset = (y8_2.sec.M0(0, "KEY_MD_LIST_SCROLL__offset") as Number).toInt()
                    val rvOptions = activity.rvOptions
                    // A stored item index of 0 skips the restore, so an offset saved with item 0
                    // is ignored. The position can only be restored through a LinearLayoutManager.
                    if (scrollItem != 0 && rvOptions.layoutManager is LinearLayoutManager) {
                        (rvOptions.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(scrollItem, scrollOffset)
                    }

                    activity.bottomPanel.setButton(-1, R.string.show_on_map, ShowOnMapAction(activity, items))
                    // The radius panel is hidden so page 0 shows only the list.
                    ViewHelper.hide(activity.llPanelRadius, null)
                    activity.showPage(0)
                }

                is RadiusInput -> {
                    // Visibility 4 is View.INVISIBLE, so the list keeps its layout space while the
                    // radius panel is shown.
                    ViewHelper.setVisibility(activity.rvOptions, 4, null)
                    ViewHelper.show(activity.llPanelRadius, null)
                    // Only numeric input is accepted for the radius.
                    activity.etRadius.inputType = InputType.TYPE_CLASS_NUMBER
                    AppFormatter.setupNumberInput(
                        activity.etRadius,
                        activity.viewModel.radius,
                        AppFormatter.getDistanceUnits(),
                        R.string.radius
                    )
                    // Clearing first removes the show-on-map button left over from the list state
                    // before continue and back are added.
                    activity.bottomPanel.clearButtons()
                    activity.bottomPanel.setButton(-1, R.string.continu, ActivityTask(26, activity, null))
                    // Back reuses this class with type 1, which closes the screen and returns
                    // true.
                    activity.bottomPanel.setButton(-2, R.string.back, MapDownloadCallback(activity, 1))
                    activity.showPage(0)
                }

                is ErrorDismissed -> {
                    val mapContent = activity.viewModel.mapView

                    // show map fragment
                    val fragment = MapViewFragment()
                    fragment.setMapContentCustom(mapContent)
                    val view = activity.findViewById<View>(R.id.frame_layout_map_fragment)
                    val bundle = Bundle()
                    // The container's current pixel size goes into the arguments. Before the first
                    // layout pass these values are 0.
                    bundle.putInt("width", view.width)
                    bundle.putInt("height", view.height)
                    fragment.arguments = bundle
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_layout_map_fragment, fragment, null)
                        .commitAllowingStateLoss()
                    fragment.setMapReadyCallback(MapReadyCallback(mapContent, activity))
                    activity.panelBL.attachAndUpdate(mapContent)
                    activity.panelBR.attachAndUpdate(mapContent)

                    // top panel with the radius slider
                    ViewUtils.clearChildren(activity.llTopContainer, false)
                    if (activity.isRadiusEditable()) {
                        ViewHelper.show(activity.llTopContainer, null)
                        val slider = View.inflate(activity, R.layout.view_styled_slider, null) as Slider
                        // The slider starts at the current circle radius truncated to an int, with
                        // a maximum of 100000.
                        ViewHelper.setupSlider(
                            slider,
                            mapContent.getAreaSelection().shape.circle.radius.toInt(),
                            100000.0f,
                            RadiusChangeListener(mapContent)
                        )
                        // A weight of 1 lets the slider take all the width left beside the edit
                        // button.
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f
                        )
                        activity.llTopContainer.addView(slider, params)
                        val button = View.inflate(activity, R.layout.view_styled_button2_icon_panel, null) as ImageButton
                        button.setImageResource(R.drawable.ic_edit)
                        // The edit button receives the slider, so both controls act on the same
                        // view.
                        button.setOnClickListener(ClickDispatcher(24, activity, slider))
                        val buttonSize = IconSize(1, false, false)
                        // The button is as wide as the icon size and as tall as the container.
                        activity.llTopContainer.addView(
                            button,
                            (buttonSize.size * 1.0f).toInt(),
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        val primaryButton = activity.panelBL.btnPrimary
                        if (primaryButton != null) {
                            ViewHelper.show(primaryButton, null)
                        }
                        val secondaryButton = activity.panelBL.btnSecondary
                        if (secondaryButton != null) {
                            ViewHelper.show(secondaryButton, null)
                        }
                    } else {
                        ViewHelper.hide(activity.llTopContainer, null)
                        val primaryButton = activity.panelBL.btnPrimary
                        if (primaryButton != null) {
                            ViewHelper.hide(primaryButton, null)
                        }
                        val secondaryButton = activity.panelBL.btnSecondary
                        if (secondaryButton != null) {
                            ViewHelper.hide(secondaryButton, null)
                        }
                    }

                    // hide bottom-left buttons for areas selection
                    val areasForDownload = FeatureFlags.enabled.contains("MIOT_AREAS_FOR_DOWNLOAD")
                    val viewModel = activity.viewModel
                    // The selection type counts only while the state is ErrorDismissed; otherwise
                    // -1 never matches 5.
                    val selectionType = if (viewModel.uiState.value is ErrorDismissed) viewModel.selectionType else -1
                    // When the feature flag is set and the selection type is 5, the bottom-left
                    // buttons get visibility 8, which is View.GONE. Otherwise they get 0, which is
                    // View.VISIBLE.
                    if (areasForDownload && selectionType == 5) {
                        activity.panelBL.setButtonsVisibility(8, true)
                    } else {
                        activity.panelBL.setButtonsVisibility(0, true)
                    }
                    activity.showPage(1)
                    fragment.addPendingAction(PanelTask(12, activity, fragment))
                }
            }
            Unit
        }

        // events from the view model
        else -> {
            val event = it as UiState
            // UiState values that are not a SelectionEvent are ignored.
            if (event is SelectionEvent) {
                when (event) {
                    is ExistingPath -> {
                        val features = PremiumManager.features
                        // Locked users see the premium info tagged with this source. Unlocked
                        // users get no reaction here.
                        if (!features.isUnlocked()) {
                            features.showLockedInfo(activity, "map_download_existing_path")
                        }
                    }

                    is SelectionUpdated -> Unit

                    is PointsAround -> {
                        val features = PremiumManager.features
                        if (!features.isUnlocked()) {
                            features.showLockedInfo(activity, "map_download_points_around")
                        }
                    }

                    is StartDownloadEvent -> {
                        val intent = Intent(activity, MapDownloadConfigActivity::class.java)
                        intent.putExtra("EXTRA_MAP_ID", event.mapId)
                        // The geometry travels as its written form under EXTRA_GEOMETRY, next to
                        // the map id.
                        intent.putExtra("EXTRA_GEOMETRY", GeometryWriter().write(event.geometry))
                        activity.startActivity(intent)
                        // This screen finishes right after starting the config screen, so going
                        // back does not return here.
                        activity.finish()
                    }

                    is PointCountChanged -> {
                        // The button count updates only while the map page (child 1) is shown.
                        if (activity.vsMain.displayedChild == 1) {
                            activity.updateButtons(event.count)
                        }
                    }
                }
            }
            Unit
        }
    }
}

/*
 * Dispatches a two-argument call to one of about thirty Compose bodies, parsers or small
 * mutations, chosen by the caseId fixed at construction, using the two captured objects and the
 * two call arguments. Most cases treat the arguments as a Compose composer and a changed-flags Int
 * and either forward to a render function or build UI inline with the composer's remember and skip
 * protocol. Others fill XML-parsed WMS objects, set a calendar time, update a float reference or
 * fill lists. Case 25 builds a case-26 instance for subcomposition and returns a measure result;
 * every other case returns VoidValue.INSTANCE. Each cast throws ClassCastException if the captured
 * or passed values do not match the case.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.dispatch

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.p_2
import app.actions.StateActionLambda
import app.actions.SuspendActionLambda
import app.request.VoidValue
import app.carousel.PagerComposables
import render.path.ChecklistItem
import androidx.compose.ui.unit.Constraints as LayoutConstraints
import kotlinx.coroutines.CoroutineScope
import app.details.DetailFragment
import app.details.DetailState
import app.dialogs.DialogActionLambda
import app.effects.ContentSuspendLambda
import app.events.AppUtils
import app.export.ComposeScope
import app.export2.ExportTaskHelper
import app.tasks.ModifierHelpers
import app.foundation.SuspendSwitchLambda
import app.tasks.SwitchLambda
import app.gallery.AttachmentScreenContent
import app.gallery.GalleryFragment
import app.gis.GisActionLambda
import app.ui.delegate.ColorMath
import app.info.InfoFragment
import app.infoitems.InfoItem
import app.items.ItemModel
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import components.composeWith
import app.lambdas.ComposableLambdas
import app.attribute.AttributeValues
import app.layerui.LayerFragment
import theme.AppTheme
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import app.layout.ConstraintsScope
import app.lists.ListComposables
import androidx.compose.ui.layout.SubcomposeMeasureScope as SubcomposeScope
import app.menu.Geometry2
import app.modifier.ChartStyle
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import app.navigation.NavHandle
import app.node.NodeFactories
import app.pager.PagerStates
import app.picker.LoadingState
import app.runtime.ComposeRuntime
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import app.sections.ListSection
import app.startscreen.LoadingScreen
import app.startscreen.ScreenContentLambda
import app.table.ColumnSpec
import app.table.Columns
import app.table.ItemRenderer
import app.table.MeasurementRenderer
import app.table.RowItem
import app.table.SectionComposables
import app.text.Positions
import androidx.compose.ui.unit.DpOffset as TextPosition
import theme.Colors
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.widgets.Widgets
import app.ui7.configurableSurface
import app.ui7.LabelSpec
import app.visibility.VisibilityComposables
import app.welcome.StartScreenActions
import app.welcome.StartScreenContent
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.android.library.attachments.data.Attachment
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.backup.BackupManagerActivity
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.maps.services.wms.objects.WmsCapaLayerAttribution
import com.dradenia.locus.maps.services.wms.objects.WmsCapaLayerStyle
import com.google.android.gms.internal.measurement.je_2
import java.util.ArrayList
import java.util.Calendar
import androidx.compose.runtime.Composer as ComposerBase
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.graphics.RectangleShape
import kotlin.Pair as Pair2

/**
 * Two-argument lambda that dispatches on [caseId] to work with the two
 * captured objects.
 */
class ComposableLambda2 (
	val caseId: Int,
	val obj1: Any?,
	val obj2: Any?
) : Function2<Any?, Any?, Any?> {

	/**
	 * The type argument is accepted but ignored; only caseId and the two objects are stored, in
	 * the order (caseId, o1, o2).
	 */
	constructor(o1: Any?, o2: Any?, type: Int, caseId: Int): this(caseId, o1, o2)

	/**
	 * Fixes caseId at 26 and stores the scope in obj1 and the lambda in obj2, which is the layout
	 * that case 26 reads back; case 25 builds its content through this constructor.
	 */
	constructor(v: ComposableLambda, scope: ConstraintsScope): this(26, scope, v)

	// DISPATCH
	@Suppress("UNCHECKED_CAST")
	override fun invoke(value1: Any?, value2: Any?): Any? {
		// Any caseId outside 0..28, including negative values, falls through to the final else
		// branch.
		when (caseId) {
			0 -> {
				val tmpV1 = obj1 as ChartStyle
				val tmpV2 = obj2 as ComposableLambda
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				// Forwards to ConstraintsLayout.render. The Int argument is only type-checked, and
				// a fixed flags value goes through updateChangedFlags in its place.
				ConstraintsLayout.render(tmpV1, tmpV2, tmpV3, updateChangedFlags(49))
			}
			1 -> {
				val tmpV1 = obj1 as LocationTask
				val tmpV2 = obj2 as CoroutineScope
				val tmpV3 = value1 as Geometry2
				val tmpV4 = value2 as Context
				// Reads the editable flag, current text and menu anchor from the task before
				// showing the context menu; the position stays null when there is no anchor.
				val tmpV5 = tmpV1.isEditable()
				val tmpV6 = tmpV1.currentText()
				var tmpV7: TextPosition? = null
				val tmpV8 = tmpV6?.text
				val tmpV9 = tmpV1.menuAnchor
				if (tmpV9 != null) {
					// packed holds the x coordinate in the high 32 bits and y in the low 32 bits.
					// For example, (10L shl 32) or 20L unpacks to pixels 10 and 20, and each is
					// converted to dp with the task's density.
					val tmpV10 = tmpV9.packed
					val tmpV11 = tmpV1.density
					// unpack the two 32-bit coordinates and convert them
					val tmpV12 = Positions.pack(
						tmpV11.toDp((tmpV10 shr 32).toInt()),
						tmpV11.toDp((tmpV10 and 0xffffffffL).toInt())
					)
					tmpV7 = TextPosition(tmpV12)
				}
				// The menu action captures the task, the coroutine scope and the context, so
				// selections can launch work in that scope.
				ContextMenus.show(tmpV3, tmpV4, tmpV5, tmpV8, tmpV7, tmpV1.menuState,
					SelectionMenuAction(tmpV1, tmpV2, tmpV4, 1))
			}
			2 -> {
				val tmpV1 = obj1 as ComposeScope
				val tmpV2 = obj2 as ExportTaskHelper
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				// Cases 2, 3, 11, 12, 15, 16, 18, 20, 21, 22, 27, 28 and the else branch all
				// follow the same pattern: ignore the caller's flags and pass
				// updateChangedFlags(1) to a render call.
				tmpV1.render(tmpV2, tmpV3, updateChangedFlags(1))
			}
			3 -> {
				val tmpV1 = obj1 as LoadingScreen
				val tmpV2 = obj2 as StartScreen
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.render(tmpV2, tmpV3, updateChangedFlags(1))
			}
			4 -> {
				val tmpV1 = obj1 as BackupManagerActivity
				val tmpV2 = obj2 as List<*>
				val tmpV3 = value1 as ComposerBase
				val tmpV4 = value2 as Int
				val tmpV5 = tmpV3 as ComposerImpl
				// This is the standard Compose skip test. If the low two bits of the flags equal 2
				// and the composer is skipping, the group is skipped. Flags 2 skip while skipping,
				// and flags 3 or 0 always run the body.
				if ((tmpV4 and 3) != 2 || !tmpV5.skipping) {
					// The remembered SwitchLambda is rebuilt only when either captured instance
					// changes or the slot is empty. rememberedValue reads slots in call order, so
					// the sequence of remember calls must stay the same on every composition.
					val tmpV6 = tmpV5.changedInstance(tmpV1) or tmpV5.changedInstance(tmpV2)
					var tmpV7 = tmpV5.rememberedValue()
					if (tmpV6 || tmpV7 === ComposerBase.Empty) {
						tmpV7 = SwitchLambda(20, tmpV1, tmpV2)
						tmpV5.updateRememberedValue(tmpV7)
					}
					configurableSurface(ComposablesKt.textOf(tmpV7 as Function1<*, *>), 0L, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, null, null, tmpV5, 100663304, 6, 31486)
				} else tmpV5.skipToGroupEnd()
			}
			5 -> {
				val tmpV1 = obj1 as MainActivityGis
				val tmpV2 = obj2 as MutableState<*>
				val tmpV3 = value1 as ComposerBase
				val tmpV4 = value2 as Int
				val tmpV5 = tmpV3 as ComposerImpl
				if ((tmpV4 and 3) != 2 || !tmpV5.skipping) {
					val tmpV6 = LabelSpec(R.string.ok, arrayOf<LabelSpec>(), 0L, 252)
					var tmpV7 = tmpV5.rememberedValue()
					// This slot has no key, so the StateActionLambda is created once and keeps the
					// first MutableState it saw even if a later call passes another one.
					if (tmpV7 === ComposerBase.Empty) {
						tmpV7 = StateActionLambda(tmpV2, 5)
						tmpV5.updateRememberedValue(tmpV7)
					}
					val tmpV8 = tmpV7 as Function0<*>
					val tmpV9 = LabelSpec(R.string.tolerances_manager, arrayOf<LabelSpec>(), 0L, 252)
					val tmpV10 = tmpV5.changedInstance(tmpV1)
					var tmpV11 = tmpV5.rememberedValue()
					// The second action is rebuilt only when the activity instance changes.
					if (tmpV10 || tmpV11 === ComposerBase.Empty) {
						tmpV11 = GisActionLambda(tmpV1, tmpV2, 1)
						tmpV5.updateRememberedValue(tmpV11)
					}
					ComposablesKt.dialogButtons(tmpV6, tmpV8, false, null, tmpV9, tmpV11 as Function0<*>, false, null, null, false, null, null, tmpV5, 32824, 0, 16332)
				} else {
					tmpV5.skipToGroupEnd()
				}
			}
			6 -> {
				val tmpV1 = obj1 as Calendar
				val tmpV2 = obj2 as LoadingState
				val tmpV3 = value1 as Int?
				val tmpV4 = value2 as Int?
				if (tmpV3 != null && tmpV4 != null) {
					tmpV1.set(Calendar.HOUR_OF_DAY, tmpV3)
					tmpV1.set(Calendar.MINUTE, tmpV4)
					tmpV2.setValue(tmpV1.time)
				}
			}
			7 -> {
				val tmpV1 = obj1 as kotlin.jvm.internal.Ref.FloatRef
				val tmpV2 = obj2 as Alignment
				val tmpV3 = value1 as Float
				value2 as Float
				val tmpV4 = tmpV1.element
				// Only the difference between value1 and the current element passes through
				// Alignment.transform, and the current value is added back. With an identity
				// transform the element becomes value1. The second Float is ignored.
				tmpV1.element = tmpV2.transform(tmpV3 - tmpV4) + tmpV4
			}
			8 -> {
				val tmpV1 = obj1 as ArrayList<Any?>
				val tmpV2 = obj2 as LayerDb
				value1 as Long
				val tmpV3 = value2 as AttributeValues
				// The Long argument is ignored. Each call appends one Pair of the same captured
				// layer with that call's attribute values.
				tmpV1.add(Pair2(tmpV2, tmpV3))
			}
			9 -> {
				val tmpV1 = obj1 as WmsCapaLayerAttribution
				val tmpV2 = obj2 as XmlStreamReader
				val tmpV3 = value1 as XmlStreamReader
				// Element names other than the listed ones are ignored. Title text comes from the
				// reader passed as value1, and the href attribute comes from the captured reader;
				// a missing href is stored as "".
				when (value2 as String) {
					"Title" -> tmpV1.title = tmpV3.readText()
					"OnlineResource" -> tmpV1.setUrl(tmpV2.getAttribute("href", true) ?: "")
				}
			}
			10 -> {
				val tmpV1 = obj1 as WmsCapaLayerStyle
				val tmpV2 = obj2 as XmlStreamReader
				val tmpV3 = value1 as XmlStreamReader
				// Same scheme as case 9 for layer styles: Name and Title read text, and
				// OnlineResource updates the legend URL, falling back to "" when href is absent.
				when (value2 as String) {
					"Name" -> tmpV1.name = tmpV3.readText()
					"Title" -> tmpV1.title = tmpV3.readText()
					"OnlineResource" -> tmpV1.updateLegendUrl(tmpV2.getAttribute("href", true) ?: "")
				}
			}
			11 -> {
				val tmpV1 = obj1 as List<*>
				val tmpV2 = obj2 as p_2
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				ListComposables.itemList(tmpV1, tmpV2, tmpV3, updateChangedFlags(1))
			}
			12 -> {
				val tmpV1 = obj1 as ChecklistItem
				val tmpV2 = obj2 as p_2
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				ListComposables.checklist(tmpV1, tmpV2, tmpV3, updateChangedFlags(1))
			}
			13 -> {
				val tmpV1 = obj1 as GalleryFragment
				val tmpV2 = obj2 as Function0<*>
				val tmpV3 = value1 as ComposerBase
				val tmpV4 = value2 as Int
				val tmpV5 = tmpV3 as ComposerImpl
				if ((tmpV4 and 3) != 2 || !tmpV5.skipping) {
					val tmpV6 = (tmpV5.consume(AppTheme.colorsLocal) as Colors).background
					val tmpV7 = RectangleShape
					val tmpV8 = ModifierHelpers.background(Modifier, tmpV6, tmpV7)
					val tmpV9 = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
					val tmpV10 = tmpV5.compoundKeyHash
					val tmpV11 = tmpV5.currentCompositionLocalMap
					val tmpV12 = tmpV5.materialize(tmpV8)
					val tmpV13 = ComposeUiNode.Constructor
					// box node hosting the pager and its overlay
					tmpV5.startReusableNode()
					// A reusable node is created while inserting and reused otherwise. The Updater
					// calls then set the measure policy, composition locals, key hash and modifier
					// on that node. endNode at the end of this branch closes it and must stay
					// paired with startReusableNode.
					if (tmpV5.inserting) tmpV5.createNode(tmpV13)
					else tmpV5.useNode()
					Updater<ComposeUiNode>(tmpV5).set(tmpV9, ComposeUiNode.SetMeasurePolicy)
					Updater<ComposeUiNode>(tmpV5).set(tmpV11, ComposeUiNode.SetResolvedCompositionLocals)
					Updater<ComposeUiNode>(tmpV5).set(tmpV10, ComposeUiNode.SetCompositeKeyHash)
					ComposeRuntime.updateKeyHash(tmpV5, NodeFactories.APPLY_KEY_HASH)
					Updater<ComposeUiNode>(tmpV5).set(tmpV12, ComposeUiNode.SetModifier)
					// Three view-model flows are collected as Compose state: attachments, their
					// size and the loading flag. Later remember keys compare these state objects.
					val tmpV14 = composeWith(tmpV5) { tmpV1.viewModel.attachments.collectAsState() }
					val tmpV15 = composeWith(tmpV5) { tmpV1.viewModel.attachmentsSize.collectAsState() }
					val tmpV16 = composeWith(tmpV5) { tmpV1.viewModel.loadingState.collectAsState() }
					val tmpV17 = tmpV1.viewModel.initialPosition
					val tmpV18 = tmpV5.changed(tmpV14)
					var tmpV19 = tmpV5.rememberedValue()
					if (tmpV18 || tmpV19 === ComposerBase.Empty) {
						// The page-count lambda reads the attachments state and is rebuilt when
						// that state object changes. The pager state starts at the view model's
						// initialPosition.
						tmpV19 = StateReaderLambda(tmpV14, 2)
						tmpV5.updateRememberedValue(tmpV19)
					}
					val tmpV20 = PagerStates.remember(tmpV17, tmpV19 as Function0<*>, tmpV5)
					PagerComposables.horizontalPager(tmpV20, Modifier.fillMaxSize(), null, null, null, null, false, null, null, null, composableLambda(tmpV5, -720694058, true, ScreenContentLambda(1, tmpV1, tmpV14)), tmpV5, 48)
					// The overlay is shown only while the loading state value is false; the value
					// is cast to Boolean and throws if it is anything else.
					val tmpV21 = !(tmpV16.value as Boolean)
					VisibilityComposables.animatedVisibility(384, 2, null, tmpV5, ComposableLambdas.remember(-1246072954, AttachmentScreenContent(tmpV1, tmpV20, tmpV2, tmpV15, tmpV14, 0), tmpV5), tmpV21)
					val tmpV22 = tmpV20.currentPage()
					val tmpV23 = tmpV5.changedInstance(tmpV1) or tmpV5.changed(tmpV20) or tmpV5.changed(tmpV14)
					var tmpV24 = tmpV5.rememberedValue()
					if (tmpV23 || tmpV24 === ComposerBase.Empty) {
						val tmpV25 = SuspendActionLambda(tmpV1, tmpV20, tmpV14, null, 5)
						tmpV5.updateRememberedValue(tmpV25)
						tmpV24 = tmpV25
					}
					// This effect is keyed on the current page, so it restarts whenever the pager
					// settles on a different page.
					ComposeRuntime.launchEffect(tmpV24 as Function2<*, *, *>, tmpV22, tmpV5)
					val tmpV26 = tmpV5.consume(LocalView) as View
					val tmpV27 = tmpV5.changedInstance(tmpV26) or tmpV5.changed(tmpV16)
					var tmpV28 = tmpV5.rememberedValue()
					if (tmpV27 || tmpV28 === ComposerBase.Empty) {
						tmpV28 = SuspendSwitchLambda(tmpV26, tmpV16, null, 22)
						tmpV5.updateRememberedValue(tmpV28)
					}
					// The key VoidValue.INSTANCE never changes, so this effect starts once when
					// the node enters composition and is not restarted by recomposition.
					composeWith(tmpV5) { LaunchedEffect(VoidValue.INSTANCE, tmpV28 as suspend CoroutineScope.() -> Unit) }
					val tmpV29 = tmpV1.viewModel
					val tmpV30 = tmpV5.changed(tmpV20)
					var tmpV31 = tmpV5.rememberedValue()
					if (tmpV30 || tmpV31 === ComposerBase.Empty) {
						tmpV31 = ContentSuspendLambda(10, tmpV20, null)
						tmpV5.updateRememberedValue(tmpV31)
					}
					// View-model events are collected with a handler bound to the pager state,
					// which is rebuilt when the pager state object changes.
					AppUtils.collectEvents(tmpV29, tmpV31 as Function2<*, *, *>, tmpV5, 0)
					val tmpV32 = tmpV14.value as List<*>
					val tmpV33 = tmpV5.changed(tmpV14) or tmpV5.changedInstance(tmpV1)
					var tmpV34 = tmpV5.rememberedValue()
					if (tmpV33 || tmpV34 === ComposerBase.Empty) {
						tmpV34 = ContentSuspendLambda(tmpV1, tmpV14, null, 11)
						tmpV5.updateRememberedValue(tmpV34)
					}
					// This effect restarts whenever the attachments list value differs from the
					// one seen in the previous composition.
					ComposeRuntime.launchEffect(tmpV34 as Function2<*, *, *>, tmpV32, tmpV5)
					tmpV5.endNode()
				} else {
					tmpV5.skipToGroupEnd()
				}
			}
			14 -> {
				val tmpV1 = obj1 as GalleryFragment
				val tmpV2 = obj2 as Attachment
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				composeWith(tmpV3) { tmpV1.AttachmentRow(tmpV2) }
			}
			15 -> {
				val tmpV1 = obj1 as ItemRenderer
				val tmpV2 = obj2 as ItemModel
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.render(tmpV2, tmpV3, updateChangedFlags(1))
			}
			16 -> {
				val tmpV1 = obj1 as MeasurementRenderer
				val tmpV2 = obj2 as je_2
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.render(tmpV2, tmpV3, updateChangedFlags(1))
			}
			17 -> {
				val tmpV1 = obj1 as Array<ColumnSpec>
				val tmpV2 = obj2 as ArrayList<Any?>
				val tmpV3 = value1 as Int
				value2 as RowItem?
				val tmpV4 = tmpV1[tmpV3].type
				// Only column types 6 and 5 overwrite the entry at the given index; other types
				// leave it unchanged. The RowItem argument is ignored. An index past either the
				// column array or the list throws.
				if (tmpV4 == 6) {
					tmpV2[tmpV3] = Columns.ENTRY_FOR_TYPE_6
				} else if (tmpV4 == 5) {
					tmpV2[tmpV3] = Columns.ENTRY_FOR_TYPE_5
				}
			}
			18 -> {
				val tmpV1 = obj1 as ListSection
				val tmpV2 = obj2 as NavHandle
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				SectionComposables.render(tmpV1, tmpV2, tmpV3, updateChangedFlags(1))
			}
			19 -> {
				val tmpV1 = obj1 as StartScreen
				val tmpV2 = obj2 as MutableState<*>
				val tmpV3 = value1 as ComposerBase
				val tmpV4 = value2 as Int
				val tmpV5 = tmpV3 as ComposerImpl
				if ((tmpV4 and 3) != 2 || !tmpV5.skipping) {
					val tmpV6 = LabelSpec(R.string.confirm, arrayOf<LabelSpec>(), 0L, 252)
					val tmpV7 = tmpV5.changedInstance(tmpV1)
					var tmpV8 = tmpV5.rememberedValue()
					if (tmpV7 || tmpV8 === ComposerBase.Empty) {
						// The confirm action is rebuilt only when the StartScreen instance
						// changes; the state object is captured from the first build.
						tmpV8 = DialogActionLambda(3, tmpV1, tmpV2)
						tmpV5.updateRememberedValue(tmpV8)
					}
					val tmpV9 = tmpV8 as Function0<*>
					Widgets.button(ButtonVariant.FILLED, null, tmpV6, null, false, false, null, 0.0f, 0, null, tmpV9, tmpV5, 518, 0, 1018)
				} else {
					tmpV5.skipToGroupEnd()
				}
			}
			20 -> {
				val tmpV1 = obj1 as StartScreenContent
				val tmpV2 = obj2 as StartScreen
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.render(tmpV2, tmpV3, updateChangedFlags(1))
			}
			21 -> {
				val tmpV1 = obj1 as StartScreenActions
				val tmpV2 = obj2 as StartScreen
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.render(tmpV2, tmpV3, updateChangedFlags(1))
			}
			22 -> {
				val tmpV1 = obj1 as LayerFragment
				val tmpV2 = obj2 as LayerDb
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.layerContent(tmpV2, tmpV3, updateChangedFlags(1))
			}
			23 -> {
				val tmpV1 = obj1 as ItemDbDetailsActivity
				val tmpV2 = obj2 as Function0<*>
				val tmpV3 = value1 as ComposerBase
				val tmpV4 = value2 as Int
				val tmpV5 = tmpV3 as ComposerImpl
				if ((tmpV4 and 3) != 2 || !tmpV5.skipping) {
					val tmpV6 = LabelSpec(R.string.yes, arrayOf<LabelSpec>(), 0L, 252)
					// Cases 23 and 24 render text buttons whose DialogActionLambda is keyed on
					// both captured values.
					val tmpV7 = tmpV5.changedInstance(tmpV1) or tmpV5.changed(tmpV2)
					var tmpV8 = tmpV5.rememberedValue()
					if (tmpV7 || tmpV8 === ComposerBase.Empty) {
						tmpV8 = DialogActionLambda(6, tmpV1, tmpV2)
						tmpV5.updateRememberedValue(tmpV8)
					}
					val tmpV9 = tmpV8 as Function0<*>
					Widgets.button(ButtonVariant.TEXT, null, tmpV6, null, false, false, null, 0.0f, 0, null, tmpV9, tmpV5, 518, 0, 1018)
				} else {
					tmpV5.skipToGroupEnd()
				}
			}
			24 -> {
				val tmpV1 = obj1 as Function0<*>
				val tmpV2 = obj2 as ArrayList<*>
				val tmpV3 = value1 as ComposerBase
				val tmpV4 = value2 as Int
				val tmpV5 = tmpV3 as ComposerImpl
				if ((tmpV4 and 3) != 2 || !tmpV5.skipping) {
					val tmpV6 = LabelSpec(R.string.no, arrayOf<LabelSpec>(), 0L, 252)
					val tmpV7 = tmpV5.changed(tmpV1) or tmpV5.changedInstance(tmpV2)
					var tmpV8 = tmpV5.rememberedValue()
					if (tmpV7 || tmpV8 === ComposerBase.Empty) {
						tmpV8 = DialogActionLambda(5, tmpV1, tmpV2)
						tmpV5.updateRememberedValue(tmpV8)
					}
					val tmpV9 = tmpV8 as Function0<*>
					Widgets.button(ButtonVariant.TEXT, null, tmpV6, null, false, false, null, 0.0f, 0, null, tmpV9, tmpV5, 518, 0, 1018)
				} else {
					tmpV5.skipToGroupEnd()
				}
			}
			25 -> {
				val tmpV1 = obj1 as MeasurePolicy
				val tmpV2 = obj2 as ComposableLambda
				val tmpV3 = value1 as SubcomposeScope
				val tmpV4 = value2 as LayoutConstraints
				// A ConstraintsScope is built from the subcompose scope and the raw constraints
				// value, then wrapped in a case-26 instance through the secondary constructor.
				val tmpV5 = ConstraintsScope(tmpV3, tmpV4.value)
				val tmpV6 = ComposableLambda2(tmpV2, tmpV5)
				// measures the content composed with the scope for the given constraints
				return with(tmpV1) { tmpV3.measure(tmpV3.subcompose(VoidValue.INSTANCE, composableLambdaInstance(-431986394, true, tmpV6) as @Composable () -> Unit), tmpV4) }
			}
			26 -> {
				// obj2 holds the lambda and obj1 holds the scope, matching the order set by the
				// two-argument secondary constructor.
				val tmpV1 = obj2 as ComposableLambda
				val tmpV2 = obj1 as ConstraintsScope
				val tmpV3 = value1 as ComposerBase
				val tmpV4 = value2 as Int
				val tmpV5 = tmpV3 as ComposerImpl
				if ((tmpV4 and 3) != 2 || !tmpV5.skipping) {
					// The content runs with changed flags of 0, so its own skip logic decides
					// whether to skip.
					tmpV1.invoke(tmpV2, tmpV5, 0)
				} else {
					tmpV5.skipToGroupEnd()
				}
			}
			27 -> {
				val tmpV1 = obj1 as DetailFragment
				val tmpV2 = obj2 as DetailState
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.detailContent(tmpV2, tmpV3, updateChangedFlags(1))
			}
			28 -> {
				val tmpV1 = obj1 as InfoFragment
				val tmpV2 = obj2 as String
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.messageContent(tmpV2, tmpV3, updateChangedFlags(1))
			}
			else -> {
				val tmpV1 = obj1 as InfoFragment
				val tmpV2 = obj2 as InfoItem
				val tmpV3 = value1 as ComposerBase
				value2 as Int
				tmpV1.itemContent(tmpV2, tmpV3, updateChangedFlags(1))
			}
		}
		// Every case except 25 reaches this line, so callers get VoidValue.INSTANCE for all
		// side-effect cases.
		return VoidValue.INSTANCE
	}
}

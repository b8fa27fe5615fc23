/*
 * Runs one of thirty bodies chosen by caseIndex, each of which first casts captured and both
 * arguments to the types it needs. Most bodies are composable content: they take a Composer and a
 * changed-flags Int, skip themselves when the runtime allows, and otherwise draw an icon, a label,
 * a button or a small row. Buttons keep their click handler in the composer's remembered slot, so
 * the same handler object is reused until the captured object changes. The remaining bodies are
 * not composable: one checks a flow emission's context, some forward their arguments, one handles
 * a map result and one handles a menu pick. Every cast uses `as`, so a wrong pairing of caseIndex
 * and values throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.attr.editor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import app.actions5.ActionHelper
import app.attribute.AttributeStatus
import app.attribute.AttributeStatusEntry
import app.attribute.AttributeStatusOption
import app.callbacks.CallbackLambda
import app.common.AppContext
import app.common.ResourceStrings
import app.dialogs.DialogHelper
import app.dirs.RootDir
import app.dragging.DragModifiers
import app.elevation.ElevationOffsetFragment
import app.imageloading.DefaultImageLoaderProvider
import app.imageloading.ImageLoaders
import app.images.BitmapSource
import app.layers.GpsSettingsScreen
import app.layers.LayerViewModelSupplier
import app.layers2.ChangeStyleModeFragment
import app.layers.style.RuleTint
import app.layers2.StyleModeProviderFactory
import app.license.LicenseExpirationFragment
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.log.ResultInfo
import app.map.MapHelper
import app.map.view.MapContent
import app.pick.PickAppFragment
import app.reorder.DragHandleScope
import app.sensor.dispatch.SwitchLambda
import app.sensors4.SensorPanelSpec
import app.store.note.ActionRoute
import app.store.note.EditNoteFragment
import forms.DoubleFieldValidator
import app.validators.FieldValidator
import app.ui7.AlertLevel
import app.ui7.AnnotatedTextBuilder
import app.ui7.BaseSource
import app.widgets.BitmapImage
import app.ui7.ButtonVariant
import components.Components
import app.widgets.DrawableImagePainter
import app.ui7.FlaggedSource
import app.ui7.IconSize
import app.widgets.IconTint
import app.ui7.StatusIconKt
import app.ui7.ResourceImage
import app.widgets.SourceState
import app.ui7.SpinnerGroup
import app.ui7.StyledText
import com.dradenia.android.library.androidCore.ui.views.FloatingActionMenu
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.features.import_.ImportActivity
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import com.dradenia.locus.settings.dialogs.FunctionsPanelCallback
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.rowMeasurePolicy
import components.composeWith
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.updateChangedFlags

/**
 * Several two-argument lambda bodies in one class; [caseIndex] selects the body
 * and [captured] is the value the selected body works on.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class ComposeLambda(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : (Any?, Any?) -> Any? {

    // The middle argument is not used; only the last one selects the body.
    constructor(captured: Any?, unusedIndex: Int, caseIndex: Int) : this(captured, caseIndex)

    /**
     * Each branch casts its values before doing anything else, so the caller must pair caseIndex
     * with matching captured and argument types. Composable branches return Unit. Case 5 returns
     * the updated count, cases 25 and 26 return a painter, and case 24 can return null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = captured
        // Values 0 through 28 each pick their own branch. Every other value, including negatives,
        // falls through to the validator icon branch at the end.
        when (caseIndex) {
            0 -> {
                val status = target as AttributeStatus
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                // The body is skipped only when the low two bits of the changed flags equal
                // exactly 2 and the composer reports it is skipping. For example, p2 = 2 with
                // skipping true skips; p2 = 3 or p2 = 0 always draws.
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    val label = status.iconRes
                    // Draws the icon resource of the captured status, with every optional image
                    // slot left null.
                    StatusIconKt.drawAvatarImage(
                        ResourceImage(label),
                        null, null, null, null,
                        composerImpl, 0, 30,
                    )
                } else {
                    // skipToGroupEnd moves the composer past this content, so the output from the
                    // previous composition is kept as it was.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            // Same drawing and skip rule as case 0, but the icon comes from an
            // AttributeStatusOption.
            1 -> {
                val status = target as AttributeStatusOption
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    val label = status.iconRes
                    StatusIconKt.drawAvatarImage(
                        ResourceImage(label),
                        null, null, null, null,
                        composerImpl, 0, 30,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            // Same drawing and skip rule as case 0, here for an AttributeStatusEntry.
            2 -> {
                val status = target as AttributeStatusEntry
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    val label = status.iconRes
                    StatusIconKt.drawAvatarImage(
                        ResourceImage(label),
                        null, null, null, null,
                        composerImpl, 0, 30,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val handleScope = target as DragHandleScope
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    // Draws the vertical drag icon. Its modifier is the one
                    // DragModifiers.dragHandle returns for the captured handleScope, so the icon
                    // is tied to that scope.
                    StatusIconKt.drawAvatarImage(
                        ResourceImage(R.drawable.ic_drag_vertical),
                        null, null, null,
                        DragModifiers.dragHandle(handleScope, Modifier),
                        composerImpl, 0, 14,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val editor = target as AttributeEditor
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    val formatArgs = arrayOf<StyledText>()
                    val textSpec = StyledText(R.string.save, formatArgs)
                    // changedInstance compares by identity. A different editor object therefore
                    // makes a fresh EditorAction; otherwise the remembered action is reused, and
                    // Button receives the same click lambda on every recomposition.
                    val changedEditor = composerImpl.changedInstance(editor)
                    var next = composerImpl.rememberedValue()
                    // Composer.Empty marks a slot that has never been written. The first
                    // composition therefore always builds and stores the action.
                    if (changedEditor || next === Composer.Empty) {
                        next = EditorAction(editor, 0)
                        composerImpl.updateRememberedValue(next)
                    }
                    Components.Button(
                        null, null, textSpec, null,
                        false, false, null, 0f,
                        0, null, next as (() -> Unit),
                        composerImpl, 512, 0, 1019,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                // Emissions into a flow collector must come from the collector's own coroutine.
                val collector = target as SafeCollector<*>
                // count arrives as the running total from earlier context elements. The value
                // returned here becomes the new total, and this call inspects only the single
                // element it is given.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // The element with the same key is looked up in the collector's own context so the
                // two can be compared.
                val collectElement = collector.collectContext[key]
                // Job gets its own handling because an emission may legitimately run inside
                // ScopeCoroutine wrappers nested under the collecting job.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var cursor = element as Job?
                    var found: Job? = null
                    // Walks upward through ScopeCoroutine wrappers by way of parentHandle. The
                    // walk stops at the collecting job or at the first coroutine that is not a
                    // scope wrapper. If a parent handle is missing, the walk ends with found still
                    // null.
                    while (cursor != null) {
                        if (cursor === collectJob || cursor !is ScopeCoroutine<*>) {
                            found = cursor
                            break
                        }
                        val handle = cursor.parentHandle
                        cursor = if (handle != null) handle.parent else null
                    }
                    // Example: emitting inside a coroutineScope block of the collector climbs to
                    // collectJob and passes. Emitting from a coroutine launched inside that block
                    // stops at the launched job, which differs from collectJob, so the check
                    // throws.
                    if (found !== collectJob) {
                        val message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $found, expected child of $collectJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString()
                        throw IllegalStateException(message)
                    }
                    // With a null collectJob, the check passes only if found is also null, and
                    // then the element adds nothing to the count.
                    if (collectJob != null) count++
                } else if (element !== collectElement) {
                    // Any other element that differs by identity sets the total to Int.MIN_VALUE.
                    // Later increments cannot bring it back up to a real element count.
                    count = Int.MIN_VALUE
                } else {
                    // An identical element adds one to the total.
                    count++
                }
                return count
            }

            6 -> {
                val listener = target as SwitchLambda
                val spec = p1 as SensorPanelSpec
                val info = p2 as SensorInfo
                // Hands the panel spec and sensor info unchanged to the captured SwitchLambda.
                listener.invoke(spec, info)
                return Unit
            }

            7 -> {
                val panel = target as GpsSettingsScreen
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    // The LayerViewModelSupplier handler is remembered and keyed on the identity
                    // of the panel. IconAction gets the same handler object until a different
                    // GpsSettingsScreen is captured.
                    val changedPanel = composerImpl.changedInstance(panel)
                    var next = composerImpl.rememberedValue()
                    if (changedPanel || next === Composer.Empty) {
                        next = LayerViewModelSupplier(panel, 2)
                        composerImpl.updateRememberedValue(next)
                    }
                    Components.IconAction(
                        null, 0L, 0L, null,
                        next as (() -> Unit), composerImpl, 0, 31,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val attribute = target as Attribute
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    // The label text is the display label of the attribute's type, wrapped in a
                    // StyledText.
                    val typeName = attribute.type.label
                    Components.Label(
                        StyledText(typeName, 0), 0L, 0L,
                        null, null, 0L, null,
                        0L, 0, false, 0,
                        0, null, null, null,
                        composerImpl, 8, 0, 524286,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val activity = target as ImportActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    val formatArgs = arrayOf<StyledText>()
                    val textSpec = StyledText(R.string.ok, formatArgs)
                    // The OK button's handler is a CallbackLambda on the activity with index 7. It
                    // is rebuilt only when the activity instance changes.
                    val changedActivity = composerImpl.changedInstance(activity)
                    var next = composerImpl.rememberedValue()
                    if (changedActivity || next === Composer.Empty) {
                        next = CallbackLambda(activity, 7)
                        composerImpl.updateRememberedValue(next)
                    }
                    Components.ActionButton(
                        textSpec, next as (() -> Unit),
                        false, null, null, null,
                        false, null, null, false,
                        null, null, composerImpl, 8,
                        0, 16380,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val fragment = target as EditNoteFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    // Text-style Close button. Its handler is a CallbackLambda on the fragment
                    // with index 19, remembered per fragment instance.
                    val variant = ButtonVariant.TEXT
                    val formatArgs = arrayOf<StyledText>()
                    val textSpec = StyledText(R.string.close, formatArgs)
                    val changedNote = composerImpl.changedInstance(fragment)
                    var next = composerImpl.rememberedValue()
                    if (changedNote || next === Composer.Empty) {
                        next = CallbackLambda(fragment, 19)
                        composerImpl.updateRememberedValue(next)
                    }
                    Components.Button(
                        variant, null, textSpec, null,
                        false, false, null, 0f,
                        0, null, next as (() -> Unit),
                        composerImpl, 518, 0, 1018,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                val bitmapSource = target as BitmapSource
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    // The bitmap is fetched from the source on every pass that is not skipped, and
                    // it is shown at a fixed size of 24 dp.
                    val bitmap: Bitmap = bitmapSource.bitmap()
                    StatusIconKt.drawAvatarImage(
                        BitmapImage(bitmap),
                        null, null, null,
                        Modifier.size(Dp(24.0f)),
                        composerImpl, 24584, 14,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val fragment = target as ChangeStyleModeFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    val formatArgs = arrayOf<StyledText>()
                    val textSpec = StyledText(R.string.close, formatArgs)
                    val variant = ButtonVariant.TEXT
                    val changedFrag = composerImpl.changedInstance(fragment)
                    var next = composerImpl.rememberedValue()
                    if (changedFrag || next === Composer.Empty) {
                        // Same remember pattern as the other Close buttons. The handler here is
                        // StyleModeProviderFactory with index 2.
                        next = StyleModeProviderFactory(fragment, 2)
                        composerImpl.updateRememberedValue(next)
                    }
                    Components.Button(
                        variant, null, textSpec, null,
                        false, false, null, 0f,
                        0, null, next as (() -> Unit),
                        composerImpl, 518, 0, 1018,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                val rule = target as Rule
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    // Row: rule name, followed by a hidden-marker icon when the rule is disabled.
                    val alignment = Alignment.CenterVertically
                    val modifier = Modifier
                    // The row's measure policy places children from the start and centers them
                    // vertically.
                    val measurePolicy = composeWith(composerImpl) { rowMeasurePolicy(Arrangement.Start, alignment) }
                    // The key hash, composition locals and materialized modifier are read before
                    // the node starts, so they describe this position in the tree.
                    val hashCode = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = composerImpl.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // A new layout node is created only while the composer is inserting. On
                    // recomposition the existing node is reused, and only the properties below are
                    // written to it.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Updater.set writes a value to the node only when it differs from the one
                    // stored last time. An unchanged policy, locals map, hash or modifier
                    // therefore causes no node update.
                    Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composerImpl).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composerImpl).set(materialized, ComposeUiNode.SetModifier)
                    val name = rule.name
                    Components.Label(
                        StyledText(name, 0), 0L, 0L,
                        null, null, 0L, null,
                        0L, 0, false, 0,
                        0, null, null, null,
                        composerImpl, 8, 0, 524286,
                    )
                    // The two branches use distinct replace-group keys, so toggling enabled swaps
                    // one group for the other. The empty group in the else branch keeps the group
                    // structure the same in both cases.
                    if (!rule.enabled) {
                        composerImpl.startReplaceGroup(1535795699)
                        // An 8 dp gap separates the rule name from the small invisible icon tinted
                        // with RuleTint.DISABLED.
                        Components.Gap(modifier.width(Dp(8.0f)), composerImpl)
                        val tint = RuleTint.DISABLED
                        StatusIconKt.drawAvatarImage(
                            ResourceImage(R.drawable.ic_invisible, tint),
                            IconSize.SMALL, null, null, null,
                            composerImpl, 48, 28,
                        )
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(1536215656)
                        composerImpl.endReplaceGroup()
                    }
                    // endNode closes the node opened by startReusableNode, and every path through
                    // this branch reaches it after the row's children.
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            14 -> {
                val root = target as RootDir
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    // Shows the root directory's private folder name as a plain label.
                    val s = root.privateFolderName()
                    Components.Label(
                        StyledText(s, 0), 0L, 0L,
                        null, null, 0L, null,
                        0L, 0, false, 0,
                        0, null, null, null,
                        composerImpl, 8, 0, 524286,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                val builder = target as AnnotatedTextBuilder
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    // The label takes weight 1 with fill inside its parent layout and has 12 dp of
                    // padding above it.
                    Components.Label(
                        builder.text, 0L, 0L,
                        null, null, 0L, null,
                        0L, 0, false, 0,
                        0, null, null,
                        androidx.compose.foundation.layout.LayoutWeightElement(1.0f, true).padding(top = Dp(12.0f)),
                        composerImpl, 8, 0, 262142,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                val alert = target as ElevationOffsetFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    val variant = ButtonVariant.TEXT
                    val formatArgs = arrayOf<StyledText>()
                    val textSpec = StyledText(R.string.close, formatArgs)
                    val changedAlert = composerImpl.changedInstance(alert)
                    var next = composerImpl.rememberedValue()
                    if (changedAlert || next === Composer.Empty) {
                        // Close button for the elevation fragment, with a CallbackLambda at index
                        // 22 remembered per fragment instance.
                        next = CallbackLambda(alert, 22)
                        composerImpl.updateRememberedValue(next)
                    }
                    Components.Button(
                        variant, null, textSpec, null,
                        false, false, null, 0f,
                        0, null, next as (() -> Unit),
                        composerImpl, 518, 0, 1018,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            17 -> {
                val mapContent = target as MapContent
                val result = p1 as ResultInfo
                val provider = p2 as OnlineMapProvider
                // On success the provider is selected as the online map. The call passes false and
                // an ActionRoute built from index 10, mapContent and the result.
                if (result.isSuccess) {
                    MapHelper.selectOnlineMap(provider, mapContent, false, ActionRoute(10, mapContent, result))
                } else {
                    val category = LogCategory.MAP
                    // The warning is formatted and logged only when the map category's minimum
                    // priority value is 5 or lower. The fallback below runs either way.
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.tag(category, null),
                            "initialize() - prepareOnlineMap, online map set result: $result",
                            null,
                        )
                    }
                    // Any failed result falls back to the default online map id as the base layer,
                    // with false as the second argument.
                    mapContent.setMapLayerBaseOnline(OnlineManager.getDefaultMapId(), false)
                }
                return Unit
            }

            18 -> {
                val state = target as a1.x1_2
                val composer = p1 as Composer
                p2 as Int
                // The p2 value is only cast and then ignored. updateChangedFlags(1) sets the force
                // bit, so the callee recomposes instead of skipping.
                p0.k0_2.i(state, composer, updateChangedFlags(1))
                return Unit
            }

            19 -> {
                val dragHandler = target as p0.u0_2
                p1 as t2.t_2
                // The second argument is only type-checked. The handler receives field a of the
                // third argument.
                dragHandler.e((p2 as g2.b_2).a)
                return Unit
            }

            20 -> {
                val content = target as p0.k1_2
                val composer = p1 as Composer
                p2 as Int
                // The changed value from p2 is ignored and replaced by the forced flag
                // updateChangedFlags(1).
                content.a(updateChangedFlags(1), composer)
                return Unit
            }

            21 -> {
                val licenseFragment = target as LicenseExpirationFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    val variant = ButtonVariant.TEXT
                    val formatArgs = arrayOf<StyledText>()
                    val textSpec = StyledText(R.string.ok, formatArgs)
                    val changedFrag = composerImpl.changedInstance(licenseFragment)
                    var next = composerImpl.rememberedValue()
                    // OK button for the license fragment. Its CallbackLambda at index 29 is
                    // remembered per fragment instance.
                    if (changedFrag || next === Composer.Empty) {
                        next = CallbackLambda(licenseFragment, 29)
                        composerImpl.updateRememberedValue(next)
                    }
                    Components.Button(
                        variant, null, textSpec, null,
                        false, false, null, 0f,
                        0, null, next as (() -> Unit),
                        composerImpl, 518, 0, 1018,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            22 -> {
                val panelFragment = target as PrefFunctionsPanel.FunctionsPanelFragment
                p1 as FloatingActionMenu
                val index = p2 as Int
                // Menu positions 0 to 2 run an action. Any other index does nothing, and the
                // FloatingActionMenu argument is only type-checked.
                when (index) {
                    0 -> {
                        val callback = FunctionsPanelCallback(panelFragment)
                        // Position 0 starts action selection on the current activity, with a
                        // callback bound to this panel fragment.
                        ActionHelper.selectAction(AppContext.activity, callback)
                    }
                    1 -> {
                        val activity = AppContext.activity
                        val title = ResourceStrings.getString(R.string.add_link_program)
                        val picker = PickAppFragment()
                        val args = Bundle()
                        args.putInt("requestCode", 12449)
                        args.putCharSequence("title", title)
                        args.putBoolean("allowClassSelection", true)
                        // The arguments bundle is attached before DialogHelper shows the picker
                        // under its tag.
                        picker.arguments = args
                        DialogHelper.showDialog(activity, picker, "DIALOG_TAG_PICK_INSTALLED_APP")
                    }
                    2 -> {
                        // requireOwner must return a PrefFunctionsPanel, or this cast throws.
                        val panel = panelFragment.requireOwner() as PrefFunctionsPanel
                        // Position 2 needs y8_2.prim to be set. Without it,
                        // UninitializedPropertyAccessException is thrown before any reload
                        // happens.
                        val prefs = y8_2.prim
                            ?: throw UninitializedPropertyAccessException("lateinit property prim has not been initialized")
                        panel.loadPanels2(prefs)
                        // The list is refreshed only after the owner has reloaded its panels from
                        // prefs.
                        panelFragment.refreshList()
                    }
                }
                return Unit
            }

            23 -> {
                val resImage = target as ResourceImage
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    // Draws the captured ResourceImage as it is, with no tint or size override.
                    StatusIconKt.drawAvatarImage(
                        resImage, null, null, null, null,
                        composerImpl, 0, 30,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            24 -> {
                val level = target as AlertLevel
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    val ordinal = level.ordinal
                    // Ordinal 0 maps to the lightbulb and ordinal 1 to the info icon. Ordinals 2
                    // and 3 share the warning icon; for example, ordinal 3 resolves to
                    // ic_warning_outline.
                    val iconRes = if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) {
                                i2.m_2.a()
                                return null
                            }
                            R.drawable.ic_warning_outline
                        } else {
                            R.drawable.ic_info_outline
                        }
                    } else {
                        R.drawable.ic_lightbulb
                    }
                    StatusIconKt.drawAvatarImage(
                        ResourceImage(iconRes),
                        null, null, null, null,
                        composerImpl, 0, 30,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            25 -> {
                val bitmap = target as Bitmap
                val composer = p1 as Composer
                p2 as Int
                val composerImpl = composer as ComposerImpl
                // The replace group brackets the painter call so that call's remembered state gets
                // its own group. This body returns the painter rather than Unit.
                composerImpl.startReplaceGroup(693986174)
                val provider = ImageLoaders.get()
                val painter = h9.k.d(
                    bitmap,
                    (provider as DefaultImageLoaderProvider).imageLoader(),
                    null, null, null,
                    composerImpl, 60,
                )
                composerImpl.endReplaceGroup()
                return painter
            }

            26 -> {
                val drawable = target as Drawable
                val composer = p1 as Composer
                p2 as Int
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(827133485)
                // changed compares by equality, unlike changedInstance. A drawable that is equal
                // to the previous one reuses the remembered DrawableImagePainter; an unequal one
                // creates a new painter.
                val changedDrawable = composerImpl.changed(drawable)
                var next = composerImpl.rememberedValue()
                if (changedDrawable || next === Composer.Empty) {
                    next = DrawableImagePainter(drawable)
                    composerImpl.updateRememberedValue(next)
                }
                val painter = next as DrawableImagePainter
                composerImpl.endReplaceGroup()
                return painter
            }

            27 -> {
                val state = target as SourceState
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if ((changed and 3) != 2 || !composerImpl.skipping) {
                    val modifier = Modifier
                    // Same node setup as case 13, but the row aligns its children to the top.
                    val measurePolicy = composeWith(composerImpl) { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    val hashCode = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = composerImpl.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composerImpl).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Updater<ComposeUiNode>(composerImpl).set(materialized, ComposeUiNode.SetModifier)
                    // FlaggedSource is tested before BaseSource, so a state that is both takes
                    // this branch. The busy indicator appears only while flagged is true.
                    if (state is FlaggedSource) {
                        composerImpl.startReplaceGroup(1000743086)
                        if (state.flagged) {
                            composerImpl.startReplaceGroup(1000793089)
                            IconViews.BusyIndicator(0, composerImpl)
                            composerImpl.endReplaceGroup()
                        } else {
                            composerImpl.startReplaceGroup(1000875735)
                            composerImpl.endReplaceGroup()
                        }
                        composerImpl.endReplaceGroup()
                    } else if (state is BaseSource) {
                        composerImpl.startReplaceGroup(1000971060)
                        // A BaseSource shows its text through StateText.
                        Components.StateText(state.text, null, false, null, composerImpl, 48, 12)
                        composerImpl.endReplaceGroup()
                    } else {
                        // Any other state draws nothing but still opens and closes its own group.
                        composerImpl.startReplaceGroup(1001483366)
                        composerImpl.endReplaceGroup()
                    }
                    // A trailing group that is always empty precedes endNode in every case.
                    composerImpl.startReplaceGroup(1001633777)
                    composerImpl.endReplaceGroup()
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            28 -> {
                val spinner = target as SpinnerGroup
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    // Shows the spinner group's text as a plain label.
                    Components.Label(
                        spinner.text, 0L, 0L,
                        null, null, 0L, null,
                        0L, 0, false, 0,
                        0, null, null, null,
                        composerImpl, 0, 0, 524286,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Reached for every caseIndex outside 0 to 28. The validator must be a
                // DoubleFieldValidator or the cast throws. The icon follows the formatter's
                // current unit and is tinted primary.
                val validator = target as FieldValidator
                val composer = p1 as Composer
                val changed = (p2 as Int) and 1
                val composerImpl = composer as ComposerImpl
                if ((p2 and 3) != 2 || !composerImpl.skipping) {
                    val formatter = (validator as DoubleFieldValidator).formatter
                    val iconRes = formatter.iconRes(formatter.currentUnit())
                    val tint = IconTint.PRIMARY
                    StatusIconKt.drawAvatarImage(
                        ResourceImage(iconRes, tint),
                        null, null, null, null,
                        composerImpl, 0, 30,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

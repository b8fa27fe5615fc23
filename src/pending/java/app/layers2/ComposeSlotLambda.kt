/*
 * Bundles many small behaviours behind one three-argument function object, picking the behaviour
 * from the integer kind and reading its inputs from payload and extra. Most kinds draw a piece of
 * Compose UI, such as headers, menus, buttons or rows. For those kinds the second argument is the
 * composer and the third is the changed-flag integer, and the body either renders or skips to the
 * group end. Kinds 21 and 24 each handle one KML child element, taking the XML reader, the object
 * being filled and the element name, and kind 17 applies a typeface span to a Spannable. Each
 * branch casts payload and extra to the types it expects, so a kind paired with the wrong inputs
 * fails with a ClassCastException when invoked. Kind 3 returns a Modifier and every other branch
 * returns Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.layers2

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.view.View

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import animation.AnimationModifiers
import app.actions.StateLambda
import app.attributetable.ComposableBlock
import app.attributetable.ComposeLambda
import app.callbacks.CallbackLambda
import app.collections.ListUtils
import app.contentprovider.ContentFileUtils
import app.contentprovider.DirType
import app.core.AppDirs
import app.core.DateTimes
import app.core.ToolsAction
import app.devtools.DevToolsDialog
import app.devtools.DevToolsPageState
import app.devtools.DevToolsState
import app.devtools.DialogVariantHolder
import app.effects.EffectLambda
import app.export.ExportLambda
import app.export6.ExportViewModel2
import app.folderstyle.FolderStyleDialog
import app.fragment.FragmentUtils
import app.groupstyle.GroupStyleLambda
import app.handlers.HandlerLambda
import app.attributetable.SuspendInputHandler
import app.history.HistoryLambda
import app.itemcards.CardController
import app.itemcards.CardItem
import app.crashreport.UploadOutcome
import app.KeyCaptureRemover
import app.KeyLabels
import app.kmlhandlers.KmlHandlerLambda
import app.kmlimport.KmlImportContext
import itemtree.WaypointListNode
import app.feed.OffsetUnit as KmlUnits
import app.license.LicenseDialog
import app.license.LoadState as LicenseState
import app.license.MethodReference
import app.logs.LocationUpdateTask
import app.managercontent.ManagerContentLambda
import app.map.util.Notification2
import icons.IconHotSpot as HotSpot
import app.feed.OffsetUnit as LineStyleMode
import app.material.LoadingIndicatorKt
import app.material.MaterialLambda
import app.material.TextStyles
import app.mountpoints.EditMountPointFragment
import app.mountpoints.EditMountPointViewModel
import app.mountpoints.NtrManagerDialog
import app.mountpoints.NtrManagerLambda
import app.fragments.NmeaLoggerFragment
import app.notifications.NotificationHistoryDialog
import app.panels.DialogLambdaB
import app.parse.ValueParser
import app.prefstate.PrefStates
import app.veldevan.LongArrayList
import app.text.TextResources
import app.projects.ProjectCacheHolder
import app.projects.ProjectSectionContent
import app.rows.RowController
import app.rows.RowItem
import app.selection.SelectLambda
import app.settings.ui2.SettingsSearchFragment
import app.sheets.ComposeLambdaB
import app.map.screen.MapSettingsAction
import app.sorting.SortDialog
import app.taskitems.TaskItemState
import app.taskitems.TaskLambda
import app.task2.Task3
import app.text.StringJoins
import app.textspans.StyledSpanBuilder
import app.ui7.ActionRunner
import app.ui7.AlertLevel
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.listItem
import app.ui7.DialogVariant
import app.ui7.FlaggedSource
import app.ui.content.MenuToggle
import app.ui7.ResourceImage
import app.ui7.StyledText
import app.ui.helpers.UiHelpers
import app.ui5.ItemComposables
import android.net.Uri as Uris
import app.icons.ZippedIcons2

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel
import com.dradenia.locus.settings.dialogs.PrefKeyCapture

import kotlinx.coroutines.CoroutineScope
import extdata.ExtendedDataBuffer
import flow.ValueFlow
import font.FontResolver
import font.FontWeight
import font.ImmutableTypefaceResult
import androidx.compose.foundation.interaction.InteractionSource
import layout.HorizontalAlignElement
import app.ui.content.ObservableState
import layout.RowLayout
import layout.SizeModifiers
import locus.api.objects.extra.Location
import node.NodeUpdaters
import pointer.ButtonsKt
import runtime.ComposerConstants
import runtime.Effects
import androidx.compose.runtime.State
import spans.CustomTypefaceSpan
import textpaint.TextPaintHolder
import textstyle.SpanFontStyle
import theme.AppTheme
import theme.Colors
import tracking.TypefaceTracker
import app.kml2.ColorMode
import app.kml2.KmlIconStyle
import app.kml2.KmlStyle
import uicore.AlignmentKeys
import uicore.ComposedModifiers
import uicore.EmptyModifier

import java.io.File
import app.contentprovider.CacheFileHelper
import app.location3.FileUtils
import app.sensor.listener.XmlStreamReader
import java.util.StringTokenizer

import kotlin.reflect.KFunction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the kind and two inputs for the life of the instance, and invoke dispatches on kind. Any
 * value outside 0 to 25, negative ones included, falls to the NTR manager header branch. State
 * that must survive between calls lives in the composer's remembered slots, not in fields.
 */
class ComposeSlotLambda(
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the MutableState first but stores it as extra, not payload, so it reaches the branches
     * that cast extra to a state.
     */
    constructor(state: MutableState<*>, payload: Any?, kind: Int) : this(kind, payload, state)

    /**
     * Handles one child element of a track, matching element names case-insensitively. Names not
     * listed are left unread, and the call always returns Unit. Timestamps go into the
     * LongArrayList in payload and coordinates go into the node's children, each appended in the
     * order its elements arrive.
     */
    private fun parseTrackElement(slot1: Any?, arg2: Any?, changed: Any?): Any? {
        val timestamps = payload as LongArrayList
        val context = extra as KmlImportContext
        val reader = slot1 as XmlStreamReader
        val top = arg2 as WaypointListNode
        val eventText = changed as String
        // The altitude mode text is read and thrown away, so it never changes a stored location.
        if (eventText.equals("altitudeMode", ignoreCase = true)) {
            // Ignored
            reader.readText()
        } else if (eventText.equals("when", ignoreCase = true)) {
            // Each when element appends one parsed time, and DateTimes.parse decides what a
            // malformed value becomes.
            timestamps.add(DateTimes.parse(reader.readText()))
        } else if (eventText.equals("gx:coord", ignoreCase = true)) {
            val children = top.children
            val value = reader.readText()
            // StringTokenizer splits on whitespace only. For example, "16.3 48.2 350" gives three
            // tokens, while "16.3,48.2,350" gives one token that goes whole to the longitude
            // parser.
            val counter = StringTokenizer(value)
            val coordinate = Location()
            var index = 0
            while (counter.hasMoreTokens()) {
                val token = counter.nextToken()
                // coordinates come as "longitude latitude altitude"
                when (index) {
                    0 -> coordinate.longitude = ValueParser.parseDouble(token)
                    1 -> coordinate.latitude = ValueParser.parseDouble(token)
                    2 -> coordinate.altitude = ValueParser.parseDouble(token)
                }
                index++
            }
            // A Location is appended even when the text had no tokens, so each gx:coord element
            // adds exactly one child.
            children.add(coordinate)
        } else if (eventText.equals("ExtendedData", ignoreCase = true)) {
            // Extended data is read through the context's own reader with two callbacks that share
            // one holder and one buffer. Nothing from that read is returned here.
            val data = ExtendedDataBuffer(1)
            val current = kotlin.jvm.internal.z_2()
            (context.reader as XmlStreamReader).readChildren(
                CallbackLambda(current, context, data, 27),
                KmlHandlerLambda(4, current, data)
            )
        }
        return Unit
    }

    /**
     * Top bar of the NMEA logger screen. The fragment's view model is created first, on every
     * composition that is not skipped, and onDismiss from extra becomes the header's navigation
     * action.
     */
    private fun nmeaLoggerTopBar(slot1: Any?, arg2: Any?, changed: Any?): Any? {
        val fragment = payload as NmeaLoggerFragment
        val onDismiss = extra as () -> Unit
        val composer = arg2 as ComposerImpl
        val flags = changed as Int
        // Renders unless the flags masked with 0x11 equal 16 while the composer is skipping. For
        // example, flags 16 skip when skipping is true, while flags 17 or 0 always render. The
        // same test guards most of the composable branches below.
        if ((flags and 0x11) != 16 || !composer.skipping) {
            fragment.createViewModel()
            ComposablesKt.DialogHeader(
                DialogVariant.FULLSCREEN,
                StyledText(R.string.nmea_logger, emptyArray(), 0L, 252),
                ResourceImage(R.drawable.ic_cross_2, null, 6),
                onDismiss,
                null,
                0L,
                0L,
                null,
                composer,
                64,
                240
            )
        } else {
            // A skip leaves the previously emitted header in place and re-runs nothing,
            // createViewModel included.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Same shape as the NMEA header but in dialog form, with a fixed "Logs" title and a back
     * arrow. The task's view model is created with the composer before the header is drawn.
     */
    private fun logsTopBar(slot1: Any?, arg2: Any?, changed: Any?): Any? {
        val fragment = payload as LocationUpdateTask
        val onDismiss = extra as () -> Unit
        val composer = arg2 as ComposerImpl
        val flags = changed as Int
        if ((flags and 0x11) != 16 || !composer.skipping) {
            fragment.createViewModel(composer)
            ComposablesKt.DialogHeader(
                DialogVariant.DIALOG,
                StyledText("Logs", 0),
                ResourceImage(R.drawable.ic_arrow_complex_left, null, 6),
                onDismiss,
                null,
                0L,
                0L,
                null,
                composer,
                64,
                240
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Applies one IconStyle child element to the KmlIconStyle in arg2, matching the name in
     * changed case-insensitively. Scale and heading accept comma decimals and color and colorMode
     * read plain text. An href may be rewritten to a cached file URL, and hotSpot builds an anchor
     * from x and y units. Names not listed leave the style untouched.
     */
    private fun parseIconStyleElement(slot1: Any?, arg2: Any?, changed: Any?): Any? {
        // Starts as FRACTION and serves as the default for an unknown x unit. After the y lookup
        // it holds the y unit that was found, or still FRACTION when the y name matched nothing.
        var fallbackUnits = LineStyleMode.FRACTION
        val style = payload as KmlStyle
        val context = extra as KmlImportContext
        val reader = slot1 as XmlStreamReader
        val iconStyle = arg2 as KmlIconStyle
        val iconId = changed as String
        val base = LoggerDefault
        if (iconId.equals("color", ignoreCase = true)) {
            iconStyle.color = UiHelpers.parseColorHex(reader.readText())
        } else if (iconId.equals("colorMode", ignoreCase = true)) {
            // Only "random", in any letter case, selects RANDOM; every other text, including empty
            // text, gives NORMAL.
            iconStyle.colorMode =
                if (reader.readText().equals("random", ignoreCase = true)) ColorMode.RANDOM else ColorMode.NORMAL
        } else if (iconId.equals("scale", ignoreCase = true)) {
            var parsed: Float? = null
            var text: String? = reader.readText().toString()
            if (text != null) {
                // Whitespace-only text counts as no value, so parsed stays null.
                if (text.isBlank()) {
                    text = null
                }
                if (text != null) {
                    val trimmed = text.trim().toString()
                    // Commas become dots and U+FEFF byte-order marks are removed before parsing.
                    // So "1,5" gives 1.5, and "x" gives null.
                    parsed = trimmed.replace(",", ".", false).replace("\ufeff", "", false).toFloatOrNull()
                }
            }
            val scale = parsed ?: 0.0f
            iconStyle.scale = scale
            // A missing, unparsable, zero or negative scale is stored as 1.0. For example, "0" and
            // "-2" both end as 1.0, while "0.5" stays 0.5.
            if (scale <= 0.0f) {
                iconStyle.scale = 1.0f
            }
        } else if (iconId.equals("heading", ignoreCase = true)) {
            var parsed: Float? = null
            var text: String? = reader.readText().toString()
            if (text != null) {
                if (text.isBlank()) {
                    text = null
                }
                if (text != null) {
                    val trimmed = text.trim().toString()
                    parsed = trimmed.replace(",", ".", false).replace("\ufeff", "", false).toFloatOrNull()
                }
            }
            // Heading has no range check. A missing or unparsable value becomes 0, and any parsed
            // number, negative or above 360, is kept as it is.
            iconStyle.heading = parsed ?: 0.0f
        } else if (iconId.equals("href", ignoreCase = true)) {
            // Backslashes become forward slashes, so a relative path written as files\a.png
            // resolves as files/a.png under the folders below.
            var href = reader.readText().trim().toString().replace("\\", "/", false)
            // An empty href leaves the previous iconHref unchanged.
            if (href.length > 0) {
                if (!href.startsWith("http://", false) && !href.startsWith("https://", false)) {
                    val baseLocation = context.value as String
                    if (baseLocation.startsWith("file:", false) && Uris.parse(baseLocation) != null) {
                        href = context.value as String
                    } else {
                        // relative icon: copy it from the import folder into the cache once
                        val importDir = CacheFileHelper.getDirectory(DirType.IMPORT)
                        // The source icon is looked up relative to the import folder.
                        val importFile = File(importDir, href)
                        // The copy goes under the cache folder, in a subfolder named by
                        // context.name that keeps the same relative path.
                        val cacheFile = File(AppDirs.cacheDir, File(context.name as String, href).path)
                        // Both paths are compared after canonicalisation. An href such as
                        // "../../x.png" that climbs out of either folder is neither copied nor
                        // rewritten.
                        if (!isWithinDir(File(importDir, "."), importFile) ||
                            !isWithinDir(File(AppDirs.cacheDir, "."), cacheFile)
                        ) {
                            // icon path points outside the import or cache folder, keep the reference as it is
                        } else if (cacheFile.exists()) {
                            // An existing cached copy is reused without being compared with the
                            // file in the import folder.
                            href = StringJoins.join("file://", cacheFile.absolutePath)
                        } else if (importFile.exists()) {
                            // The href is rewritten only if the cache file exists after the copy.
                            // Otherwise it keeps the relative text.
                            FileUtils.copyFileVerified(importFile, cacheFile)
                            if (cacheFile.exists()) {
                                href = StringJoins.join("file://", cacheFile.absolutePath)
                            }
                        }
                    }
                }
                iconStyle.iconHref = href
            }
        } else if (iconId.equals("hotSpot", ignoreCase = true)) {
            // Parses the hotSpot into x and y amounts plus unit enum values. The unit names are
            // matched back to LineStyleMode after trimming, ignoring case.
            val xy = UiHelpers.parseOverlayXY(reader)
            val xUnits = xy.xAmount
            val xOriginName = (xy.xUnit as KmlUnits).name
            val xTrimmed = xOriginName.trim().toString()
            var xOrigin = LineStyleMode.values().firstOrNull { it.name.equals(xTrimmed, ignoreCase = true) }
            if (xOrigin == null) {
                val category = LogCategory.GENERAL
                // The warning is built only when the GENERAL category's minimum priority value is
                // at most 5. It goes to Logger.delegate, or to LoggerDefault when no delegate is
                // set.
                if (category.minPriority.value <= 5) {
                    val logger = Logger.delegate
                    (logger ?: base).logW(
                        Logger.tag(category, null),
                        "valueOfEnum<${LineStyleMode::class.simpleName}>(\"$xOriginName\"), " +
                            "unable to find item, returning default: $fallbackUnits",
                        null
                    )
                }
                xOrigin = fallbackUnits
            }
            val yUnits = xy.yAmount
            val yOriginName = (xy.yUnit as KmlUnits).name
            val yTrimmed = yOriginName.trim().toString()
            val yOrigin = LineStyleMode.values().firstOrNull { it.name.equals(yTrimmed, ignoreCase = true) }
            if (yOrigin == null) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    val logger = Logger.delegate
                    (logger ?: base).logW(
                        Logger.tag(category, null),
                        "valueOfEnum<${LineStyleMode::class.simpleName}>(\"$yOriginName\"), " +
                            "unable to find item, returning default: $fallbackUnits",
                        null
                    )
                }
            } else {
                // A matched y unit overwrites fallbackUnits, and fallbackUnits is what becomes the
                // y unit below. An unmatched y name leaves FRACTION there.
                fallbackUnits = yOrigin
            }
            // For example, a matched x unit with an unmatched y name gives a hotspot with the
            // matched x unit and FRACTION for y; the amounts are passed through as parsed.
            iconStyle.icon = HotSpot(xUnits, xOrigin, yUnits, fallbackUnits)
        }
        return Unit
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved first. The
     * separator suffix stops sibling prefixes from matching: with base /a/cache, /a/cache/i.png is
     * inside but /a/cache2/i.png is not. The base path itself counts as inside. canonicalPath can
     * throw IOException, and it is not caught here.
     */
    private fun isWithinDir(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val filePath = file.canonicalPath
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }

    /**
     * Bottom button bar of the mount point editor. Two remembered method references are read in a
     * fixed order, save first and dismiss second, so their composer slots stay aligned from one
     * composition to the next.
     */
    private fun saveButtonBar(slot1: Any?, arg2: Any?, changed: Any?): Any? {
        val fragment = payload as EditMountPointFragment
        val alertState = extra as State<*>
        val composer = arg2 as ComposerImpl
        val flags = changed as Int
        if ((flags and 0x11) != 16 || !composer.skipping) {
            val saveText = StyledText(R.string.save, emptyArray(), 0L, 252)
            val viewModel = fragment.getViewModel()
            val viewModelChanged = composer.changedInstance(viewModel)
            var onSave = composer.rememberedValue()
            val empty = ComposerConstants.EMPTY
            // The reference is rebuilt when the view model instance changed or when the slot still
            // holds the EMPTY marker on first composition. Otherwise the remembered one is reused,
            // so the row receives the same callback identity.
            if (viewModelChanged || onSave === empty) {
                val reference = MethodReference(
                    0,
                    viewModel,
                    EditMountPointViewModel::class.java,
                    "onSaveClick",
                    "onSaveClick()V",
                    0,
                    27
                )
                composer.updateRememberedValue(reference)
                onSave = reference
            }
            val onSaveClick = (onSave as KFunction<*>) as () -> Unit
            // True when the alert state holds no StyledText. It is passed as the fourth argument
            // of the field row, next to the save callback.
            val saveDisabled = (alertState.value as StyledText?) == null
            val fragmentChanged = composer.changedInstance(fragment)
            var onDismiss = composer.rememberedValue()
            // Same pattern keyed on the fragment: a different fragment instance gets a fresh
            // dismiss reference.
            if (fragmentChanged || onDismiss === empty) {
                val reference = MethodReference(
                    0,
                    fragment,
                    EditMountPointFragment::class.java,
                    "dismiss",
                    "dismiss()V",
                    0,
                    28
                )
                composer.updateRememberedValue(reference)
                onDismiss = reference
            }
            ComposablesKt.TextFieldRow(
                null,
                saveText,
                onSaveClick,
                saveDisabled,
                null,
                null,
                null,
                (onDismiss as KFunction<*>) as () -> Unit,
                false,
                null,
                null,
                null,
                false,
                null,
                null,
                composer,
                64,
                0,
                130929
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on kind and reads the three arguments according to the branch. Composable
     * branches ignore slot1, except kind 9, which only checks it for change. Parsing branches take
     * the reader, the target object and the element name, and kind 17 takes a style and two span
     * offsets.
     */
    override fun invoke(slot1: Any?, arg2: Any?, changed: Any?): Any? {
        val emptyModifier = EmptyModifier.INSTANCE
        // rememberedValue returns this marker for a slot that was never filled, so each `===
        // empty` test below marks the first composition for that slot.
        val empty = ComposerConstants.EMPTY
        when (kind) {
            0 -> {
                // Sheet container whose header is built from the sheet and its dismiss state and
                // whose content is built from the sheet alone.
                val sheet = payload as LayerSheet
                val shouldDismissSheet = extra as State<*>
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    ComposablesKt.SheetContainer(
                        ComposeLambda.rememberComposable(-1378794081, HandlerLambda(23, sheet, shouldDismissSheet), composer),
                        ComposeLambda.rememberComposable(-1812757762, ComposeLambdaB(sheet, 12), composer),
                        null,
                        null,
                        null,
                        composer,
                        54,
                        28
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val localState = payload as StyleRulesFragment
                val styleMode = extra as MutableState<*>
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val label = StyledText(R.string.mode, emptyArray(), 0L, 252)
                    val modeId = (styleMode.value as StyleMode).id
                    // single throws unless exactly one option has the current mode's id, so every
                    // StyleMode id must appear once in StyleModeOption.ALL.
                    val selectedMode = StyleModeOption.ALL.single { it.id == modeId }
                    val modeName = TextResources.getString(selectedMode.title)
                    var onSelectValue = composer.rememberedValue()
                    // The select callback captures nothing, so it is created on first composition
                    // and never rebuilt.
                    if (onSelectValue === empty) {
                        onSelectValue = SelectLambda(26)
                        composer.updateRememberedValue(onSelectValue)
                    }
                    val labelModifier = ObservableState.padding(emptyModifier, 0f, 12f, 0f, 0f, 13)
                    val onSelectChanged = composer.changedInstance(localState)
                    var onClickValue = composer.rememberedValue()
                    // The click handler captures the fragment and is rebuilt only when a different
                    // fragment instance arrives.
                    if (onSelectChanged || onClickValue === empty) {
                        onClickValue = DialogLambda(localState, 1)
                        composer.updateRememberedValue(onClickValue)
                    }
                    ComposablesKt.selectField(
                        label,
                        modeName,
                        onSelectValue as (Any?) -> Unit,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        false,
                        labelModifier,
                        null,
                        onClickValue as () -> Unit,
                        composer,
                        392,
                        196608,
                        98296
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val notification = payload as Notification2
                val close = extra as () -> Unit
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Delegates the whole card to ItemComposables with the notification and the
                    // close action from extra.
                    ItemComposables.drawItemCard(notification, close, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Builds a pointer-input modifier inside a replace group and returns it. This branch
            // has no skip check. Four remembered values are read in a fixed order: the scope, the
            // shared state, the effect and the handler.
            3 -> {
                val callbacks = payload
                val interactionSource = extra as InteractionSource
                val composer = arg2 as ComposerImpl
                composer.startReplaceGroup(-102778667)
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    // The coroutine scope is created once per slot and reused by the input handler
                    // on later compositions.
                    scopeValue = Effects.createCompositionScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                var stateValue = composer.rememberedValue()
                if (stateValue === empty) {
                    // Starts as null and is shared by the disposable effect and the input handler,
                    // so both work with the same state object.
                    stateValue = mutableStateOf(null)
                    composer.updateRememberedValue(stateValue)
                }
                val attachState = stateValue as MutableState<*>
                val updatedCallbacks = androidx.compose.runtime.d_2.l(callbacks, composer)
                val sourceChanged = composer.changed(interactionSource)
                var effectValue = composer.rememberedValue()
                if (sourceChanged || effectValue === empty) {
                    // The effect lambda is rebuilt when interactionSource changes, and the effect
                    // below is keyed on that same source.
                    effectValue = EffectLambda(14, attachState, interactionSource)
                    composer.updateRememberedValue(effectValue)
                }
                Effects.disposableEffect(interactionSource, effectValue as (Any?) -> Any?, composer)
                // Uses non-short-circuit `or` so every changed call runs and reads its slot each
                // time. With `||`, a true first result would skip the later checks and shift the
                // slots the composer reads next.
                val handlerChanged = composer.changedInstance(coroutineScope) or
                    composer.changed(interactionSource) or
                    composer.changed(updatedCallbacks)
                var handlerState = composer.rememberedValue()
                if (handlerChanged || handlerState === empty) {
                    handlerState = SuspendInputHandler(coroutineScope, attachState, interactionSource, updatedCallbacks)
                    composer.updateRememberedValue(handlerState)
                }
                val modifier = ButtonsKt.pointerInputHandler(
                    emptyModifier,
                    interactionSource,
                    handlerState as PointerInputEventHandler
                )
                // Closes the group opened at the start of this branch. The branch has no early
                // return, so the start and end always pair.
                composer.endReplaceGroup()
                return modifier
            }

            4 -> {
                val dialog = payload as LicenseDialog
                val context = extra as Context
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // License sheet: the header is built from the dialog, the second slot is
                    // empty, and the bottom area is built from the context and the dialog.
                    ComposablesKt.SheetContainer(
                        ComposeLambda.rememberComposable(1485077897, ComposeLambdaB(dialog, 21), composer),
                        null,
                        ComposeLambda.rememberComposable(171248011, DialogLambdaB(1, context, dialog), composer),
                        null,
                        null,
                        composer,
                        390,
                        26
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val licenseState = extra as State<*>
                val dialogVisible = payload as MutableState<*>
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Three outcomes follow from the license state, each in a replace group with
                    // its own key. When the state moves, for example from INITIAL to LOADING, the
                    // button group is replaced by the spinner group rather than patched.
                    if (licenseState.value as LicenseState == LicenseState.INITIAL) {
                        composer.startReplaceGroup(-516705690)
                        val row = StyledText(R.string.las_remove_license, emptyArray(), 0L, 252)
                        var onRemove = composer.rememberedValue()
                        // Created only on first composition and never rebuilt. It captures the
                        // dialog-visibility state from payload.
                        if (onRemove === empty) {
                            onRemove = StateLambda(dialogVisible, 26)
                            composer.updateRememberedValue(onRemove)
                        }
                        ComposablesKt.button(
                            ButtonVariant.OUTLINED,
                            null,
                            row,
                            null,
                            false,
                            false,
                            null,
                            0f,
                            0,
                            null,
                            onRemove as () -> Unit,
                            composer,
                            518,
                            6,
                            1018
                        )
                        composer.endReplaceGroup()
                    } else if (licenseState.value as LicenseState == LicenseState.LOADING) {
                        composer.startReplaceGroup(-516385956)
                        LoadingIndicatorKt.circular(null, 0L, 0f, 0L, 0, 0f, composer, 0, 63)
                        composer.endReplaceGroup()
                    } else {
                        // Any other state opens and closes an empty group, so this position still
                        // holds a group.
                        composer.startReplaceGroup(-516329257)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                val rowActions = payload as ExportViewModel2
                val onClose = extra as () -> Unit
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Emits a row layout node by hand and then composes the back and close buttons
                    // as its children.
                    val rowModifier = ObservableState.rowModifier(emptyModifier)
                    val measurePolicy = RowLayout.measurePolicy(
                        ObservableState.rowArrangement,
                        AlignmentKeys.TOP,
                        composer,
                        0
                    )
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifiers.materialize(rowModifier, composer)
                    val factory = ComposeUiNode.Constructor
                    // emit the row node and apply its properties
                    composer.startReusableNode()
                    // A new node is created from ComposeUiNode.Constructor while inserting;
                    // otherwise the node already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater.set applies its value when the node is new or the value differs
                    // from the last one. This sets the measure policy, composition locals, key
                    // hash and modifier.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Effects.applyKeyHash(composer, NodeUpdaters.APPLY_KEY_HASH)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Everything emitted before endNode becomes a child of the row: the back
                    // button, an 8-unit spacer and the close button, each filling the width.
                    val backText = StyledText(R.string.back, emptyArray(), 0L, 252)
                    val backModifier = SizeModifiers.fillMaxWidth(emptyModifier, 1.0f)
                    val actionsChanged = composer.changedInstance(rowActions)
                    var onBack = composer.rememberedValue()
                    // The back handler captures the export view model and is rebuilt only when a
                    // different instance arrives.
                    if (actionsChanged || onBack === empty) {
                        onBack = ExportLambda(rowActions, 1)
                        composer.updateRememberedValue(onBack)
                    }
                    ComposablesKt.button(
                        ButtonVariant.FILLED,
                        null,
                        backText,
                        null,
                        false,
                        false,
                        null,
                        0f,
                        0,
                        backModifier,
                        onBack as () -> Unit,
                        composer,
                        805306886,
                        0,
                        506
                    )
                    ComposablesKt.spacer(8.0f, composer)
                    val closeText = StyledText(R.string.close, emptyArray(), 0L, 252)
                    val closeModifier = SizeModifiers.fillMaxWidth(emptyModifier, 1.0f)
                    // The close wrapper is keyed with changed, an equality check, rather than the
                    // instance check used for the back handler.
                    val closeChanged = composer.changed(onClose)
                    var onCloseClick = composer.rememberedValue()
                    if (closeChanged || onCloseClick === empty) {
                        onCloseClick = MaterialLambda(22, onClose)
                        composer.updateRememberedValue(onCloseClick)
                    }
                    ComposablesKt.button(
                        ButtonVariant.OUTLINED,
                        null,
                        closeText,
                        null,
                        false,
                        false,
                        null,
                        0f,
                        0,
                        closeModifier,
                        onCloseClick as () -> Unit,
                        composer,
                        805306886,
                        0,
                        506
                    )
                    // Closes the node started by startReusableNode; the two must stay paired.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                val actions = payload as PrefFunctionsPanel.FunctionsPanelFragment
                val actionList = extra as PrefFunctionsPanel
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Collects the auto fill-mode flow into state. The toggle below shows its
                    // current Boolean value.
                    val sharedState = PrefStates.collect(actions.fillModeAutoFlow.value as ValueFlow<*>, composer, 0)
                    val panelIcon = ResourceImage(R.drawable.ic_panel_functions, null, 6)
                    val modeLabel = StyledText(R.string.function_panel_fill_mode_auto, emptyArray(), 0L, 252)
                    val modeEnabled = sharedState.state.value as Boolean
                    // The toggle handler is rebuilt when the collected state, the panel or the
                    // fragment changes.
                    val modeChanged = composer.changed(sharedState) or
                        composer.changedInstance(actionList) or
                        composer.changedInstance(actions)
                    var modeState = composer.rememberedValue()
                    if (modeChanged || modeState === empty) {
                        modeState = CallbackLambda(sharedState, actionList, actions, 16)
                        composer.updateRememberedValue(modeState)
                    }
                    ComposablesKt.overflowMenu(
                        null,
                        listOfNotNull(
                            MenuToggle(panelIcon, modeLabel, modeEnabled, modeState as (Any?) -> Unit, 18),
                            ToolsAction.get().menuItems().helpItem(63)
                        ),
                        false,
                        null,
                        composer,
                        4096,
                        247
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val holder = payload as PrefKeyCapture.PrefKeyCaptureFragment
                val overlayHolder = extra as PrefKeyCapture
                val columnScope = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !columnScope.skipping) {
                    // Composes one list item per pending key. Each entry must be a Pair of a
                    // Number key code and a Boolean flag, or the casts throw.
                    val captureScope = holder.pendingKeys.listIterator()
                    while (captureScope.hasNext()) {
                        val dialogData = captureScope.next() as Pair<*, *>
                        val keyCode = (dialogData.first as Number).toInt()
                        val keyFlag = dialogData.second as Boolean
                        val keyLabel = KeyLabels.keyLabel(keyCode, keyFlag)
                        val maybeVariant = StyledText(keyLabel, 0)
                        val keyChanged = columnScope.changed(keyCode) or
                            columnScope.changed(keyFlag) or
                            columnScope.changedInstance(holder) or
                            columnScope.changedInstance(overlayHolder)
                        // Slots inside the loop are positional: item n reuses the slot item n had
                        // last time. The changed checks rebuild the remover when that position now
                        // holds a different key code or flag.
                        var reset = columnScope.rememberedValue()
                        if (keyChanged || reset === empty) {
                            reset = KeyCaptureRemover(keyCode, keyFlag, holder, overlayHolder)
                            columnScope.updateRememberedValue(reset)
                        }
                        ComposablesKt.listItem(maybeVariant, null, false, null, reset as () -> Unit, columnScope, 8)
                    }
                } else {
                    columnScope.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val scrollIndexState = payload as AlertLevel
                val itemScale = extra as () -> Unit
                val columnScope = arg2 as ComposerImpl
                var flags = changed as Int
                // When the caller left the bits under mask 6 empty, the branch checks slot1 itself
                // and adds 4 if it changed or 2 if it did not. For example, flags 16 with slot1
                // unchanged become 18.
                if ((flags and 6) == 0) {
                    flags = flags or (if (columnScope.changed(slot1)) 4 else 2)
                }
                // Skips only when the flags masked with 0x13 give 18 and the composer is skipping.
                // So 18 can skip, while 20, meaning slot1 changed, gives 16 and renders.
                if ((flags and 0x13) != 18 || !columnScope.skipping) {
                    val activeVariant = StyledText(R.string.ive_got_it, emptyArray(), 0L, 252)
                    val itemKey = ObservableState.padding(emptyModifier, 0f, 0f, 8f, 4f, 3)
                    val alignment = AlignmentKeys.END
                    // Pads the action, then aligns it to the end of its parent.
                    val animatingLambda = itemKey.then(HorizontalAlignElement(alignment))
                    val activeLambda = columnScope.changed(itemScale)
                    var colorValue = columnScope.rememberedValue()
                    if (activeLambda || colorValue === empty) {
                        colorValue = ActionRunner(1, itemScale)
                        columnScope.updateRememberedValue(colorValue)
                    }
                    ComposablesKt.messageAction(
                        scrollIndexState,
                        activeVariant,
                        animatingLambda,
                        colorValue as () -> Unit,
                        columnScope,
                        0
                    )
                } else {
                    columnScope.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val selectedLabel = payload as StyledText?
                val defaultLabel = extra as StyledText?
                val colorLambda = arg2 as ComposerImpl
                // This branch has no skip check and composes on every call. The selected label
                // wins over the default, and if both are null the text call receives null.
                val colorValue = selectedLabel ?: defaultLabel
                val selectedLabelValue: Long
                if (selectedLabel != null) {
                    // Each colour branch reads the theme inside its own replace group with a
                    // distinct key. A selected label gets the highlight colour; otherwise the
                    // muted text colour is used.
                    colorLambda.startReplaceGroup(-1743791958)
                    selectedLabelValue = (colorLambda.consume(AppTheme.colorsLocal) as Colors).highlight.color
                } else {
                    colorLambda.startReplaceGroup(-1743791083)
                    selectedLabelValue = (colorLambda.consume(AppTheme.colorsLocal) as Colors).textMuted
                }
                colorLambda.endReplaceGroup()
                val typographyLocal = AppTheme.typographyLocal
                ComposablesKt.text(
                    colorValue,
                    selectedLabelValue,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    (colorLambda.consume(typographyLocal) as TextStyles).body,
                    AnimationModifiers.animated(
                        SizeModifiers.fillMaxWidth(
                            ObservableState.padding(emptyModifier, 0f, 4f, 0f, 0f, 13),
                            1.0f
                        )
                    ),
                    colorLambda,
                    0,
                    0,
                    196604
                )
                return Unit
            }

            11 -> {
                val taskList = payload as Task3
                val itemState = extra as TaskItemState
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Delegates the row to ItemComposables with the task and its item state.
                    ItemComposables.taskRow(taskList, itemState, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val historyDialog = payload as NotificationHistoryDialog
                val notificationPanelVisible = extra as State<*>
                val columnScope = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !columnScope.skipping) {
                    // The dialog's view model is created on every composition that is not skipped,
                    // before the header is built.
                    historyDialog.createViewModel(columnScope)
                    val dialogType = DialogVariant.FULLSCREEN
                    val dialogTitle = StyledText(R.string.notifications_history, emptyArray(), 0L, 252)
                    val icon = ResourceImage(R.drawable.ic_arrow_complex_left, null, 6)
                    val dialogChanged = columnScope.changedInstance(historyDialog)
                    var closePanel = columnScope.rememberedValue()
                    if (dialogChanged || closePanel === empty) {
                        closePanel = MethodReference(
                            0,
                            historyDialog,
                            NotificationHistoryDialog::class.java,
                            "dismiss",
                            "dismiss()V",
                            0,
                            7
                        )
                        columnScope.updateRememberedValue(closePanel)
                    }
                    val closePanelA = (closePanel as KFunction<*>) as () -> Unit
                    var dismissButton: ComposableBlock? = null
                    // The extra header action is built only while the notification list is
                    // non-empty. With an empty list, the header gets null in that slot.
                    if (!(notificationPanelVisible.value as List<*>).isEmpty()) {
                        columnScope.startReplaceGroup(-727887662)
                        dismissButton = ComposeLambda.rememberComposable(
                            -1634938681,
                            HistoryLambda(historyDialog, 12),
                            columnScope
                        )
                        columnScope.endReplaceGroup()
                    } else {
                        columnScope.startReplaceGroup(-727575989)
                        columnScope.endReplaceGroup()
                    }
                    ComposablesKt.DialogHeader(
                        dialogType,
                        dialogTitle,
                        icon,
                        closePanelA,
                        dismissButton,
                        0L,
                        0L,
                        null,
                        columnScope,
                        64,
                        224
                    )
                } else {
                    columnScope.skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                val currentState = payload as FolderStyleDialog
                val setUseFolderStyle = extra as State<*>
                val composable = arg2 as ComposerImpl
                val defaultValue = changed as Int
                if ((defaultValue and 0x11) != 16 || !composable.skipping) {
                    val darkMode = ResourceImage(R.drawable.ic_more_ver, null, 6)
                    val editor = currentState.psdUseFolderStyle
                    var scrollBarSize: FlaggedSource? = null
                    // The clone-style menu item appears only while the use-folder-style view is
                    // VISIBLE; INVISIBLE or GONE leave it out.
                    if ((editor.view as View).visibility == View.VISIBLE) {
                        val scrollBarElevation = FragmentUtils.iconInGroup(
                            composable,
                            580416422,
                            R.drawable.ic_copy,
                            null,
                            6
                        )
                        val scrollBarStrokeWidth = StyledText(R.string.clone_group_style, emptyArray(), 0L, 252)
                        // The item shows as checked when the state value, converted to Int, equals
                        // 1. So 1 is checked and 0 or 2 are not.
                        val scrollBarState = (setUseFolderStyle.value as Number).toInt() == 1
                        val scrollBarChanged = composable.changedInstance(currentState)
                        var scrollBarLambda = composable.rememberedValue()
                        // The clone handler captures the dialog and is rebuilt only when a
                        // different dialog instance arrives.
                        if (scrollBarChanged || scrollBarLambda === empty) {
                            scrollBarLambda = GroupStyleLambda(currentState, 13)
                            composable.updateRememberedValue(scrollBarLambda)
                        }
                        scrollBarSize = FlaggedSource(
                            scrollBarElevation,
                            scrollBarStrokeWidth,
                            false,
                            scrollBarState,
                            scrollBarLambda as () -> Unit,
                            10
                        )
                        composable.endReplaceGroup()
                    } else {
                        composable.startReplaceGroup(580971228)
                        composable.endReplaceGroup()
                    }
                    ComposablesKt.overflowMenu(
                        darkMode,
                        listOfNotNull(scrollBarSize, ToolsAction.get().menuItems().helpItem(104)),
                        false,
                        null,
                        composable,
                        4096,
                        246
                    )
                } else {
                    composable.skipToGroupEnd()
                }
                return Unit
            }

            14 -> {
                val label = payload as RowItem
                val group = extra as RowController
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Builds the row from three remembered blocks: two section parts from the row
                    // item, and a trailing part from the item and its controller. The row has a
                    // minimum height of 72.
                    val labelValue = ComposeLambda.rememberComposable(1986433401, ProjectSectionContent(label, 0), composer)
                    val labelExport = ComposeLambda.rememberComposable(-197842536, ProjectSectionContent(label, 1), composer)
                    val labelCache = ComposeLambda.rememberComposable(-271427114, DialogLambdaB(16, label, group), composer)
                    val labelSize = SizeModifiers.heightIn(emptyModifier, 72f, 0f, 2)
                    UiHelpers.ComposeListItemLayout(
                        null,
                        labelValue,
                        labelExport,
                        ProjectCacheHolder.CACHE,
                        labelCache,
                        false,
                        4f,
                        null,
                        false,
                        false,
                        labelSize,
                        composer,
                        28080,
                        6,
                        929
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                val scrollState = extra as State<*>
                val viewModel = payload as SortDialog
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val icon = ResourceImage(R.drawable.ic_sort, null, 6)
                    val label = StyledText(R.string.smart_choice, emptyArray(), 0L, 252)
                    val description = ResourceImage(R.drawable.ic_symbol_az, null, 6)
                    // The state value is converted to Long before comparison, so an Int 3 matches
                    // an id of 3L. If two ids were equal, both options would show as selected.
                    val viewModelSelected = (scrollState.value as Number).toLong() == viewModel.smartSortId
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var sortListener = composer.rememberedValue()
                    // Each of the three sort actions has its own remembered slot, read in a fixed
                    // order and keyed on the same dialog instance. The integer passed to
                    // MapSettingsAction differs per option.
                    if (viewModelChanged || sortListener === empty) {
                        sortListener = MapSettingsAction(viewModel, 0)
                        composer.updateRememberedValue(sortListener)
                    }
                    val viewModelAction = FlaggedSource(
                        description,
                        label,
                        viewModelSelected,
                        false,
                        sortListener as () -> Unit,
                        18
                    )
                    val sortIcon = StyledText(R.string.sort_by_distance, emptyArray(), 0L, 252)
                    val sortLabel = ResourceImage(R.drawable.ic_symbol_distance, null, 6)
                    val sortSelected = (scrollState.value as Number).toLong() == viewModel.distanceSortId
                    val sortChanged = composer.changedInstance(viewModel)
                    var sortStyleAction = composer.rememberedValue()
                    if (sortChanged || sortStyleAction === empty) {
                        sortStyleAction = MapSettingsAction(viewModel, 1)
                        composer.updateRememberedValue(sortStyleAction)
                    }
                    val sortLabelValue = FlaggedSource(
                        sortLabel,
                        sortIcon,
                        sortSelected,
                        false,
                        sortStyleAction as () -> Unit,
                        18
                    )
                    val updateIcon = StyledText(R.string.sort_by_last_update, emptyArray(), 0L, 252)
                    val updateDescription = ResourceImage(R.drawable.ic_symbol_time, null, 6)
                    val updateSelected = (scrollState.value as Number).toLong() == viewModel.lastUpdateSortId
                    val updateChanged = composer.changedInstance(viewModel)
                    var updatePrefState = composer.rememberedValue()
                    if (updateChanged || updatePrefState === empty) {
                        updatePrefState = MapSettingsAction(viewModel, 2)
                        composer.updateRememberedValue(updatePrefState)
                    }
                    val actions = arrayOf(
                        viewModelAction,
                        sortLabelValue,
                        FlaggedSource(
                            updateDescription,
                            updateIcon,
                            updateSelected,
                            false,
                            updatePrefState as () -> Unit,
                            18
                        )
                    )
                    // The menu always holds exactly these three options, in the order smart,
                    // distance, last update.
                    ComposablesKt.overflowMenu(icon, listOf(*actions), false, null, composer, 4096, 246)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                val mode = payload as SettingsSearchFragment
                val activeSortType = extra as State<*>
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // The state value must be a BackupOperationState, or the cast throws before
                    // rendering.
                    mode.renderSearchResult(activeSortType.value as app.state.BackupOperationState, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            17 -> {
                val context = payload as Spannable
                val iconPadding = extra as StyledSpanBuilder
                val margin = slot1 as SpanFontStyle
                val measureSize = arg2 as Int
                val color = changed as Int
                val family = margin.fontFamily
                // A missing weight becomes FontWeight.DEFAULT, a missing style becomes 0 and a
                // missing synthesis becomes 65535 before the resolver is called.
                val weight = margin.fontWeight ?: FontWeight.DEFAULT
                val fontStyle = margin.fontStyle
                val contentPadding = if (fontStyle != null) fontStyle.value else 0
                val synthesis = margin.fontSynthesis
                val index = if (synthesis != null) synthesis.value else 65535
                val imageResource = iconPadding.paintHolder as TextPaintHolder
                val alignment = (imageResource.fontResolver as FontResolver).resolve(family, weight, contentPadding, index)
                val glyphSpan: Typeface
                // A result that is not immutable is wrapped in a tracker linked to the previous
                // tracker and stored on the paint holder. So each such span adds one link to that
                // chain.
                if (alignment !is ImmutableTypefaceResult) {
                    // keep tracking results that may still change
                    val tracker = TypefaceTracker(alignment, imageResource.typefaceTracker)
                    imageResource.typefaceTracker = tracker
                    glyphSpan = tracker.typeface as Typeface
                } else {
                    glyphSpan = alignment.value as Typeface
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The start (arg2) and end (changed)
                // must satisfy 0 ≤ start ≤ end ≤ length, or setSpan throws.
                context.setSpan(CustomTypefaceSpan(glyphSpan, 1), measureSize, color, 33)
                return Unit
            }

            18 -> {
                val holder = payload as CardItem
                val holderScopeGetter = extra as CardController
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Card row whose text comes from the card item. Its trailing part is built
                    // from the controller and the item.
                    UiHelpers.ComposeListItemLayout(
                        null,
                        ComposeLambda.rememberComposable(-19644197, TaskLambda(holder, 11), composer),
                        null,
                        null,
                        ComposeLambda.rememberComposable(1164291896, UploadOutcome(holderScopeGetter, holder), composer),
                        false,
                        4f,
                        null,
                        false,
                        false,
                        null,
                        composer,
                        24624,
                        0,
                        1965
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                val target = payload as DevToolsDialog
                val closeCallback = extra as () -> Unit
                val columnScope = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !columnScope.skipping) {
                    // The dev tools view model is created on every composition that is not
                    // skipped, before the header is drawn.
                    target.createViewModel(columnScope)
                    ComposablesKt.DialogHeader(
                        DialogVariant.DIALOG,
                        StyledText("Dev tools", 0),
                        ResourceImage(R.drawable.ic_cross_2, null, 6),
                        closeCallback,
                        null,
                        0L,
                        0L,
                        null,
                        columnScope,
                        64,
                        240
                    )
                } else {
                    columnScope.skipToGroupEnd()
                }
                return Unit
            }

            20 -> {
                val target = payload as DevToolsDialog
                val colorState = extra as MutableState<*>
                val columnScope = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !columnScope.skipping) {
                    val stateValue = colorState.value as DevToolsState?
                    val pageState = stateValue as? DevToolsPageState
                    val mParticipant = pageState?.page
                    target.createViewModel(columnScope)
                    val dialogType = DialogVariant.DIALOG
                    val colorLabel = if (mParticipant != null) mParticipant.title() else StyledText("", 0)
                    val colorIcon = ResourceImage(R.drawable.ic_arrow_complex_left, null, 6)
                    // The back handler wraps the dialog and is rebuilt only when a different
                    // dialog instance arrives.
                    val callbackChanged = columnScope.changedInstance(target)
                    var callbackState = columnScope.rememberedValue()
                    if (callbackChanged || callbackState === empty) {
                        callbackState = DialogVariantHolder(target, 0)
                        columnScope.updateRememberedValue(callbackState)
                    }
                    ComposablesKt.DialogHeader(
                        dialogType,
                        colorLabel,
                        colorIcon,
                        callbackState as () -> Unit,
                        null,
                        0L,
                        0L,
                        null,
                        columnScope,
                        64,
                        240
                    )
                } else {
                    columnScope.skipToGroupEnd()
                }
                return Unit
            }

            // Kinds 21 to 25 hand the three arguments unchanged to the private helpers above.
            21 -> return parseTrackElement(slot1, arg2, changed)

            22 -> return nmeaLoggerTopBar(slot1, arg2, changed)

            23 -> return logsTopBar(slot1, arg2, changed)

            24 -> return parseIconStyleElement(slot1, arg2, changed)

            25 -> return saveButtonBar(slot1, arg2, changed)

            else -> {
                val manager = payload as NtrManagerDialog
                val listState = extra as State<*>
                val composer = arg2 as ComposerImpl
                val flags = changed as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // Fallback branch for every kind not listed above: the NTR manager header. The
                    // close handler is remembered per manager instance, and the header's content
                    // block reads the list state.
                    manager.createViewModel(composer)
                    val dialogType = DialogVariant.FULLSCREEN
                    val dialogTitle = StyledText(R.string.ntr_manager, emptyArray(), 0L, 252)
                    val closeIcon = ResourceImage(R.drawable.ic_cross_2, null, 6)
                    val managerChanged = composer.changedInstance(manager)
                    var onClose = composer.rememberedValue()
                    if (managerChanged || onClose === empty) {
                        onClose = NtrManagerLambda(manager, 0)
                        composer.updateRememberedValue(onClose)
                    }
                    ComposablesKt.DialogHeader(
                        dialogType,
                        dialogTitle,
                        closeIcon,
                        onClose as () -> Unit,
                        ComposeLambda.rememberComposable(-160178630, ManagerContentLambda(listState, 6), composer),
                        0L,
                        0L,
                        null,
                        composer,
                        24640,
                        224
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

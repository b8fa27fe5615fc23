/*
 * Runs one of many small two-argument handlers, picked by an integer kind fixed when the object is
 * built, against a target object also fixed at construction. The handlers cover several jobs:
 * emitting Compose content, reading OWS capabilities XML tags into service entities, scanning
 * backup zip entries, computing drag anchors for a bottom sheet and a swipe-to-dismiss box, and
 * forwarding results to fragments and callbacks. The only state is the immutable kind and target
 * pair. Callers must pair each kind with a target of the type its branch casts to, and pass
 * arguments of the expected types. invoke never checks the types first, so a mismatch fails with
 * ClassCastException inside the branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.dispatch

import android.os.Bundle
import anchors.SheetValueMap
import app.route2.Keyframes
import app.attachments.AttachmentWriteTask
import app.backup2.BackupTask
import app.browser.BrowserLambda
import com.dradenia.android.library.attachments.data.Attachment
import com.dradenia.android.library.attachments.data.BaseAttachment
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.backup.BackupFile
import com.dradenia.locus.features.backup.BackupInfoFile
import com.dradenia.locus.gui.screens.getString.GetStringResult
import com.dradenia.locus.maps.services.entities.BoundingBox
import com.dradenia.locus.maps.services.entities.Operation
import com.dradenia.locus.maps.services.entities.OperationsMetadata
import com.dradenia.locus.maps.services.entities.ServiceIdentification
import com.dradenia.locus.maps.services.entities.ServiceProvider
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.dashboard.ui.ConditionFilterViewModel
import app.request.VoidValue
import coroutine.CoroutineBuilders as CoroutineLauncher
import app.errors.WhenErrors
import app.colors.Badge
import filters.Chip
import filters.Status
import filters.Tag
import app.common.AppFormatter
import androidx.fragment.app.FragmentActivity as FragmentHost
import functions.BinaryFunction
import app.gallery.AttachmentsViewModel
import geometry.DataEvent
import gestures.CoroutineHost
import gestures.FloatAnchors
import gestures.SetValuesLambda
import app.getstring.GetStringFragment
import holders.ActivityHolder
import hosting.HostContext
import items.LambdaItem
import java.io.InputStream
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import json.JsonFactory

import app.collections2.ListUtils
import app.map.MapHelper
import app.list2.ListResultCallback
import app.list2.QuickMapSwitchFragment
import app.ui.MapSlider
import material.MapSliderLambda
import app.ui.PanelState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SwipeToDismissBoxValue as SwipeAnchor
import app.ui.SwipeDismissState
import androidx.compose.material3.SheetState as SyncStateSource
import app.ui.WindowComposeView
import app.tasks.ModifierHelpers
import app.locus.tiles.OnlineMapProvider
import padding.LocalTheme
import app.parse.ValueParser
import app.permissions.PermissionsFragment
import androidx.compose.ui.input.pointer.PointerInputChange as TimedResult
import kotlin.collections.copyOfRangeToIndexCheck
import audio.AudioRecordingFragment
import audio.RecorderSectionContent
import audio.TtsDefaults
import app.log.ResultInfo
import runtime.EmptySlot
import compat.SearchScreen
import app.util8.ObjectReader
import serialization.ObjectLoader
import app.ui.delegate.ColorMath
import locus.ui.helpers.TrackUiHelpers
import app.limits.StreamCopier
import kotlin.text.requireNonNegativeLimit
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.foundation.layout.padding
import theme.AppTheme
import theme.Colors
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints as PackedFloat
import androidx.compose.ui.unit.IntSize as PackedSize
import app.ui7.ComposablesKt
import app.ui7.configurableSurface
import app.ui7.FlaggedSource
import app.ui7.ResourceImage
import app.ui7.StatusIconKt
import app.ui7.LabelSpec
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import app.sensor.listener.XmlStreamReader
import app.sensor.listener.readValues
import weblinks.OperationLinkHandler
import app.ui7.StyledText
import kotlin.Pair as Pair2

/**
 * Two-argument lambda that runs the code selected by [kind] on [target].
 */
class SwitchLambda : BinaryFunction {

    /**
     * Selects the branch in invoke. Values 0 to 27 have their own branches, and every other value,
     * including the 28 set by the holder constructor, runs the final else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Object the chosen branch works on. Its real type depends on kind, for example BackupFile for
     * kind 3 or SheetState for kind 19, and it is cast without a check at call time.
     */
    @JvmField
    val target: Any?

    constructor(target: ActivityHolder?, host: HostContext?) {
        // The host argument is not stored. This constructor always yields kind 28, which invoke
        // handles in its else branch by rendering the holder's content.
        kind = 28
        this.target = target
    }

    /**
     * The flags argument is accepted but never read, so this behaves exactly like the two-argument
     * constructor below.
     */
    constructor(target: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Casts target, first and second to the types the current kind expects, does the work, and
     * returns a result that also depends on kind. Side-effect branches return VoidValue.INSTANCE.
     * Kinds 3 and 15 return a Boolean, kind 2 a List, kinds 19 and 21 a Pair of anchors and a
     * sheet or swipe value, and kind 17 the target itself. A branch whose inner when finds no
     * match returns null.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // Consumes the pointer change so later pointer handlers see it as already handled,
                // then copies the event's packed value onto the target.
                val ref = target as kotlin.jvm.internal.y_2
                val change = first as TimedResult
                val event = second as DataEvent
                change.consume()
                ref.a = event.packedValue
                return VoidValue.INSTANCE
            }
            1 -> {
                val fragment = target as AudioRecordingFragment
                val composer = first as ComposerImpl
                val changed = second as Int
                val result = VoidValue.INSTANCE
                // This is the usual Compose skip check. The body is skipped only when the low two
                // bits of changed equal 2 and the composer reports it may skip. Any other
                // combination emits the content again.
                if ((changed and 3) != 2 || !composer.skipping) {
                    val state = components.composeWith(composer) { fragment.createViewModel().recording.collectAsState() }
                    ComposablesKt.TwoLineLayout(
                        composableLambda(composer, -1449437167, true, RecorderSectionContent(state, 1)),
                        TtsDefaults.labelContent,
                        composableLambda(composer, -1457436141, true, RecorderSectionContent(state, 2)),
                        null,
                        null,
                        ModifierHelpers.background(
                            Modifier,
                            (composer.consume(AppTheme.colorsLocal) as Colors).background,
                            ColorMath.defaultShape
                        ),
                        composableLambda(composer, -551248473, true, ComposeLambda(1, fragment, state)),
                        composer,
                        1573302,
                        24
                    )
                    // restart the effect only when the fragment changes
                    val fragmentChanged = composer.changed(fragment)
                    // On first composition the slot holds the EmptySlot sentinel, so a coroutine
                    // block is always created and stored at least once. After that the stored
                    // block is reused until the fragment changes.
                    var effect = composer.rememberedValue()
                    if (fragmentChanged || effect === EmptySlot.VALUE) {
                        effect = MapTaskCoroutine(2, fragment, null)
                        composer.updateRememberedValue(effect)
                    }
                    // The effect is launched with the remembered block and the unit result as its
                    // key.
                    ComposeFactory.launchedEffect(effect as BinaryFunction, result, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return result
            }
            2 -> {
                val attachment = target as BaseAttachment
                val host = first as FragmentHost
                second as AttachmentsViewModel
                // Builds the two menu entries for an attachment, share first and details second.
                // Both are built from the same resources pattern and differ only in icon, label
                // and the order of the arguments given to AttachmentWriteTask. The second argument
                // is cast to AttachmentsViewModel only to check its type.
                val items = arrayOf(
                    FlaggedSource(
                        ResourceImage(R.drawable.ic_share, null, 6),
                        StyledText(R.string.share, arrayOf<StyledText>(), 0L, 252),
                        false,
                        false,
                        AttachmentWriteTask(attachment, host),
                        26
                    ),
                    FlaggedSource(
                        ResourceImage(R.drawable.ic_info, null, 6),
                        StyledText(R.string.details, arrayOf<StyledText>(), 0L, 252),
                        false,
                        false,
                        AttachmentWriteTask(host, attachment),
                        26
                    ),
                )
                // The returned list keeps the array order, so share always comes before details.
                return listOf(*items)
            }
            3 -> {
                val backupFile = target as BackupFile
                val zipEntry = first as ZipEntry
                val inputStream = second as InputStream
                // The returned flag tells the caller whether the zip entry is a directory.
                // Ordinary file entries other than .backup_info return false and leave the backup
                // info untouched.
                var isDirectory = false
                if (zipEntry.isDirectory) {
                    isDirectory = true
                } else if (zipEntry.name == ".backup_info") {
                    // The whole entry stream is read as text before parsing, so the caller's
                    // stream has been read through this entry once this returns.
                    val json = StreamCopier.readText(inputStream)
                    val parser = JsonFactory.createMoshi(arrayOf())
                    var info: Any? = null
                    try {
                        // Moshi parses the JSON into BackupInfoFile. If parsing throws, info stays
                        // null.
                        info = parser.adapter(BackupInfoFile::class.java).fromJson(json)
                    } catch (e: Exception) {
                        val category = LogCategory.GENERAL
                        // The warning is logged only when the general category's minimum priority
                        // value is 5 or lower. The log includes the raw JSON and the exception.
                        if (category.minPriority.value <= 5) {
                            val logger: ILogger? = Logger.logger
                            (logger ?: LoggerDefault).warn(Logger.tag(category, null), "fromJson($json)", e)
                        }
                    }
                    // This is assigned even when parsing failed, so a broken .backup_info entry
                    // leaves the backup's info null rather than keeping any earlier value.
                    backupFile.info = info as BackupInfoFile?
                }
                return isDirectory
            }
            4 -> {
                val info = target as BackupInfoFile
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Joins app name, app version and the formatted creation date with ", " to
                    // make the single text line of the backup row.
                    val rowContent = "${info.appName}, ${info.appVersion}, ${AppFormatter.formatDate(info.created, null, false, 14)}"
                    configurableSurface(
                        StyledText(rowContent, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        TrackUiHelpers.listItemPadding(Modifier, 15).padding(bottom = androidx.compose.ui.unit.Dp(8.0f)),
                        composer, 8, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            5 -> {
                val task = target as BackupTask
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val message = task.statusText()
                    configurableSurface(
                        StyledText(message, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                        composer, 8, 0, 524286
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            6 -> {
                // Does nothing and returns unit unless both the index and the values list are
                // non-null. Each value is cast to String, so a non-string element throws
                // ClassCastException.
                val viewModel = target as ConditionFilterViewModel
                val index = first as Int?
                val values = second as List<*>?
                if (index != null) {
                    if (values != null) {
                        // The branch uses the enumeration operator's ordinals. Ordinal 0 (EQUALS) writes
                        // the equals list and ordinal 1 (CONTAINS) the contains list.
                        when (viewModel.enumerationOperatorFlow.value.ordinal) {
                            0 -> viewModel.enumerationEqualsFlow.value = values.map { it as String }
                            1 -> viewModel.enumerationContainsFlow.value = values.map { it as String }
                            else -> {
                                // An operator ordinal other than 0 or 1 reaches this branch, which
                                // reports the missing branch and returns null.
                                WhenErrors.noBranch()
                                return null
                            }
                        }
                    }
                }
                return VoidValue.INSTANCE
            }
            7 -> {
                val badge = target as Badge
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Kinds 7 to 10 share this body and differ only in which object supplies
                    // iconRes, here the badge.
                    StatusIconKt.drawAvatarImage(ResourceImage(badge.iconRes, null, 6), null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            8 -> {
                val chip = target as Chip
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Same icon rendering as kind 7, with the chip's icon resource.
                    StatusIconKt.drawAvatarImage(ResourceImage(chip.iconRes, null, 6), null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            9 -> {
                val status = target as Status
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Same icon rendering as kind 7, with the status's icon resource.
                    StatusIconKt.drawAvatarImage(ResourceImage(status.iconRes, null, 6), null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            10 -> {
                val tag = target as Tag
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Same icon rendering as kind 7, with the tag's icon resource.
                    StatusIconKt.drawAvatarImage(ResourceImage(tag.iconRes, null, 6), null, null, null, null, composer, 0, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            11 -> {
                val boundingBox = target as BoundingBox
                val topRight = boundingBox.topRight
                val bottomLeft = boundingBox.bottomLeft
                val reader = first as XmlStreamReader
                val tagName = second as String
                var coordinates: Collection<String> = emptyList()
                // Tag names are matched ignoring case, so lowercorner is treated the same as
                // LowerCorner. Any other tag leaves the box unchanged.
                if ("LowerCorner".equals(tagName, ignoreCase = true)) {
                    val text = reader.readText()
                    val pattern = Pattern.compile(" ")
                    requireNonNegativeLimit(0)
                    val matcher = pattern.matcher(text)
                    val parts: List<String>
                    if (!matcher.find()) {
                        // With no space in the text, the whole text is the only part. For example,
                        // "10.5" gives one part, which is later rejected because exactly two are
                        // needed.
                        parts = listOf(text.toString())
                    } else {
                        // Splits on every single space. A leading space or a doubled space
                        // therefore gives an empty part: " 10.5 47.2" splits into "", "10.5" and
                        // "47.2".
                        val list = ArrayList<String>(10)
                        var start = 0
                        do {
                            start = matcher.end().also { list.add(text.subSequence(start, matcher.start()).toString()) }
                        } while (matcher.find())
                        // The text after the last space is always added, so "10.5 47.2 " ends with
                        // an empty part, which the trimming below removes.
                        list.add(text.subSequence(start, text.length).toString())
                        parts = list
                    }

                    // drop trailing empty parts
                    if (!parts.isEmpty()) {
                        // Walks back from the end to the last non-empty part and keeps everything
                        // up to it. If every part is empty, as with an empty text, coordinates
                        // stays an empty list.
                        val iterator = parts.listIterator(parts.size)
                        while (iterator.hasPrevious()) {
                            if (iterator.previous().length != 0) {
                                coordinates = parts.take(iterator.nextIndex() + 1)
                                break
                            }
                        }
                    }
                    val positionStrings = coordinates.toTypedArray()
                    // Only exactly two values are applied, first then second, to the lower-left
                    // corner. For example, "10.5 47.2" sets both, while "10.5  47.2" gives three
                    // parts with an empty middle and is ignored.
                    if (positionStrings.size == 2) {
                        // Parse the lower corner values
                        bottomLeft.A(ValueParser.parseDouble(positionStrings[0]))
                        bottomLeft.z(ValueParser.parseDouble(positionStrings[1]))
                    }
                } else if ("UpperCorner".equals(tagName, ignoreCase = true)) {
                    // Same splitting and trimming as the LowerCorner branch, applied to the
                    // upper-right corner.
                    val text = reader.readText()
                    val pattern = Pattern.compile(" ")
                    requireNonNegativeLimit(0)
                    val matcher = pattern.matcher(text)
                    val parts: List<String>
                    if (!matcher.find()) {
                        parts = listOf(text.toString())
                    } else {
                        val list = ArrayList<String>(10)
                        var start = 0
                        do {
                            start = matcher.end().also { list.add(text.subSequence(start, matcher.start()).toString()) }
                        } while (matcher.find())
                        list.add(text.subSequence(start, text.length).toString())
                        parts = list
                    }

                    // drop trailing empty parts
                    if (!parts.isEmpty()) {
                        val iterator = parts.listIterator(parts.size)
                        while (iterator.hasPrevious()) {
                            if (iterator.previous().length != 0) {
                                coordinates = parts.take(iterator.nextIndex() + 1)
                                break
                            }
                        }
                    }
                    val positionStrings = coordinates.toTypedArray()
                    // Again only exactly two trimmed parts are applied. Anything else leaves
                    // topRight as it was.
                    if (positionStrings.size == 2) {
                        topRight.A(ValueParser.parseDouble(positionStrings[0]))
                        topRight.z(ValueParser.parseDouble(positionStrings[1]))
                    }
                }
                return VoidValue.INSTANCE
            }
            12 -> {
                val metadata = target as OperationsMetadata
                val reader = first as XmlStreamReader
                val tagName = second as String
                if ("Operation".equals(tagName, ignoreCase = true)) {
                    // create OWS operation object
                    val operation = Operation(metadata.provider)

                    // resolve operation type from its name
                    val opTypeStr = reader.getAttribute("name", false) ?: ""
                    // Matches the name attribute against OperationName entries after removing
                    // underscores and ignoring case, so an entry named GET_MAP would match GetMap.
                    // A missing attribute becomes an empty string, and an unmatched name leaves
                    // method unset.
                    val opType = weblinks.OperationName.entries.firstOrNull {
                        it.name.replace("_", "").equals(opTypeStr, ignoreCase = true)
                    }
                    if (opType != null) {
                        operation.method = opType
                    }

                    // set handling endpoint for this operation
                    reader.forEachChildNamed("Operation") { r, tag -> OperationLinkHandler(operation, 0).invoke(r, tag) }

                    // keep operation only if it contains basic needed info
                    val validOperation = if (operation.method != null && !operation.parameters.isEmpty()) operation else null
                    // The operation is added to the metadata only when its method was resolved and
                    // the child links produced at least one parameter. Otherwise it is dropped
                    // without notice.
                    if (validOperation != null) {
                        metadata.operations.add(validOperation)
                    }
                }
                return VoidValue.INSTANCE
            }
            13 -> {
                val identification = target as ServiceIdentification
                val reader = first as XmlStreamReader
                val tagName = second as String

                if ("Abstract".equals(tagName, ignoreCase = true)) {
                    identification.abstractText = reader.readText()
                } else if ("AccessConstraints".equals(tagName, ignoreCase = true)) {
                    identification.accessConstraints = reader.readValues("AccessConstraints")
                } else if ("Fees".equals(tagName, ignoreCase = true)) {
                    identification.fees = reader.readText()
                } else if ("ServiceType".equals(tagName, ignoreCase = true)) {
                    identification.serviceType = reader.readText()
                } else if ("ServiceTypeVersion".equals(tagName, ignoreCase = true)) {
                    identification.serviceTypeVersion = reader.readText()
                } else if ("Title".equals(tagName, ignoreCase = true)) {
                    identification.title = reader.readText()
                }
                return VoidValue.INSTANCE
            }
            14 -> {
                val provider = target as ServiceProvider
                val reader = first as XmlStreamReader
                val tagName = second as String
                // Lowercasing with Locale.ROOT keeps the match independent of the device language,
                // which matters for locales with special case rules. Tags other than the two below
                // are ignored.
                when (tagName.lowercase(Locale.ROOT)) {
                    // provider name tag
                    "providername" -> provider.providerName = reader.readText()

                    // provider site tag
                    "providersite" -> provider.providerSite = reader.getAttribute("href", true) ?: ""
                }
                return VoidValue.INSTANCE
            }
            15 -> {
                val host = target as CoroutineHost
                val x = first as Float
                val y = second as Float
                // Starts a coroutine in the host's scope that applies the two floats to the host.
                // The call returns at once without waiting for it.
                CoroutineLauncher.launch(host.coroutineScope(), null, null, SetValuesLambda(host, x, y, null), 3)
                // Always returns true once the coroutine is launched, whatever the values.
                return true
            }
            16 -> {
                val slider = target as MapSlider
                first as TimedResult?
                val event = second as DataEvent?
                CoroutineLauncher.launch(slider.scope(), null, null, MapSliderLambda(slider, event, null, 0), 3)
                // The pointer change is only type-checked. The event, which may be null, is passed
                // into the launched coroutine.
                return VoidValue.INSTANCE
            }
            17 -> {
                // The two sizes are only type-checked. The result is always the target keyframes,
                // unchanged and possibly null.
                val keyframes = target as Keyframes?
                first as PackedSize?
                second as PackedSize?
                return keyframes
            }
            18 -> {
                val view = target as WindowComposeView
                val composer = first as Composer
                second as Int
                // The incoming changed value is ignored. The content is always invoked with flags
                // built from 1.
                view.Content(composer, updateChangedFlags(1))
                return VoidValue.INSTANCE
            }
            19 -> {
                val sheetState = target as SyncStateSource
                val size = first as PackedSize
                val fullHeight = (second as PackedFloat).maxHeight.toFloat()
                val anchors = LinkedHashMap<SheetValue, Float>()

                // Hidden is always anchored at the container's full height, so the map is never
                // empty.
                anchors[SheetValue.Hidden] = fullHeight

                // The low 32 bits of the packed IntSize hold the sheet's height.
                val sheetHeight = (size.packedValue and 0xffffffffL).toInt().toFloat()
                val halfHeight = fullHeight / 2.0f
                // The half-height anchor is added only for sheets taller than half the container
                // and when partial expansion is allowed. For example, with a container of 2000 and
                // a sheet of 1500, PartiallyExpanded sits at 1000.
                if (sheetHeight > halfHeight && !sheetState.skipPartiallyExpanded) {
                    anchors[SheetValue.PartiallyExpanded] = halfHeight
                }

                val height = (size.packedValue and 0xffffffffL).toInt()
                // Expanded sits at the container height minus the sheet height, clamped at 0. A
                // sheet of 1500 in 2000 gives 500, and a sheet of 2400 gives 0. A zero-height
                // sheet gets no Expanded anchor.
                if (height != 0) {
                    anchors[SheetValue.Expanded] = Math.max(0.0f, fullHeight - height)
                }

                val anchorMap = SheetValueMap(anchors)
                // keep the current value if it is still anchored, otherwise fall back
                val newValue = when (sheetState.currentValue.ordinal) {
                    // Hidden is always anchored, so a hidden sheet stays hidden.
                    0 -> SheetValue.Hidden
                    // Ordinal 1 stands for Expanded here. It falls back to Hidden when the sheet
                    // has zero height.
                    1 -> if (anchors.containsKey(SheetValue.Expanded)) SheetValue.Expanded else SheetValue.Hidden
                    // Ordinal 2 stands for PartiallyExpanded. If that anchor was dropped, it steps
                    // down to Expanded and then Hidden. For example, a sheet of 800 in 2000 has no
                    // half anchor, so it becomes Expanded at 1200.
                    2 -> if (anchors.containsKey(SheetValue.PartiallyExpanded)) {
                        SheetValue.PartiallyExpanded
                    } else if (anchors.containsKey(SheetValue.Expanded)) {
                        SheetValue.Expanded
                    } else {
                        SheetValue.Hidden
                    }
                    else -> {
                        // An unknown sheet value ordinal reports the missing branch and returns
                        // null instead of a pair.
                        WhenErrors.noBranch()
                        return null
                    }
                }
                // The anchors and the value the sheet should hold against them are returned
                // together, so the caller can apply both at once.
                return Pair2(anchorMap, newValue)
            }
            20 -> {
                val panelState = target as PanelState
                val offset = first as Float
                second as Float
                panelState.offset.update(offset)
                return VoidValue.INSTANCE
            }
            21 -> {
                val swipeState = target as SwipeDismissState
                val size = first as PackedSize
                second as PackedFloat?
                val builder = y8_2(6)
                // The high 32 bits of the packed IntSize hold the width. Swiping in either
                // direction is anchored at one full width, for example +1080 and -1080 for a width
                // of 1080, with Settled at 0.
                val maxSwipePx = (size.packedValue shr 32).toInt().toFloat()
                builder.I0(SwipeAnchor.Settled, 0.0f)
                builder.I0(SwipeAnchor.StartToEnd, maxSwipePx)
                builder.I0(SwipeAnchor.EndToStart, -maxSwipePx)

                // The keys and positions collected for the three anchors are read back here. The
                // positions are copied down to the number of keys, so FloatAnchors gets exactly
                // one position per key.
                val keys = builder.b as ArrayList<*>
                val positions = builder.c as FloatArray
                val count = keys.size
                copyOfRangeToIndexCheck(count, positions.size)
                val trimmedPositions = Arrays.copyOfRange(positions, 0, count)
                val anchors = FloatAnchors(keys, trimmedPositions)
                // The current swipe value is returned unchanged next to the new anchors.
                val value = swipeState.anchoredState.currentState.value as SwipeAnchor
                return Pair2(anchors, value)
            }
            22 -> {
                val fragment = target as QuickMapSwitchFragment
                val result = first as ResultInfo
                val provider = second as OnlineMapProvider?
                if (result.isSuccess) {
                    // On success the provider is unwrapped with !!, so a null provider throws
                    // NullPointerException here.
                    val host = fragment.requireHost()
                    // Selects the provider through the fragment's host, and the fragment receives
                    // the outcome through ListResultCallback.
                    MapHelper.selectProvider(host, provider!!, ListResultCallback(fragment, 1))
                } else {
                    // Failures are passed on with the result and the provider, which may be null.
                    MapHelper.handleMapResult(result, provider)
                }
                return VoidValue.INSTANCE
            }
            23 -> {
                val fragment = target as GetStringFragment
                val composer = first as Composer
                second as Int
                // The int argument is only type-checked. The form content is composed inside the
                // given composer.
                components.composeWith(composer) { fragment.FormContent() }
                return VoidValue.INSTANCE
            }
            24 -> {
                val callback = target as BrowserLambda
                first as String
                val bundle = second as Bundle
                // The first argument, a string, is only type-checked. The payload comes from the
                // "result" byte array in the bundle.
                val bytes = bundle.getByteArray("result")
                var stringResult: Any? = null
                if (bytes != null) {
                    // Deserializes the bytes into a GetStringResult. When the bundle has no bytes
                    // under that key, the value stays null.
                    stringResult = ObjectLoader.read(GetStringResult::class.java, ObjectReader(bytes))
                }
                // The callback is invoked in both cases, with null when there was no result
                // payload.
                callback.invoke(stringResult)
                return VoidValue.INSTANCE
            }
            25 -> {
                val attachment = target as Attachment
                val composer = first as ComposerImpl
                val changed = second as Int
                // Uses the same skip check as the other composable branches, then shows the
                // attachment's display text as a single surface.
                if ((changed and 3) != 2 || !composer.skipping) {
                    configurableSurface(
                        attachment.displayText(), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                        composer, 8, 0, 524286
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            26 -> {
                val fragment = target as PermissionsFragment
                val composer = first as ComposerImpl
                val changed = second as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // When not skipping, this removes the fragment from its host instead of
                    // emitting any UI.
                    fragment.removeFromHost()
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
            27 -> {
                val screen = target as SearchScreen
                val composer = first as ComposerImpl
                second as Int
                composer.startReplaceGroup(1129822058)
                screen.viewModel
                androidx.compose.runtime.d_2.b(null, composer, 0, 1)
                throw NullPointerException()
            }
            else -> {
                // This branch handles kind 28 and every other unlisted kind. The holder's content
                // must be a ComposableLambda, or the cast fails.
                val holder = target as ActivityHolder
                val composer = first as ComposerImpl
                val changed = second as Int
                // When not skipping, the holder's content is invoked with a new LambdaItem and
                // zero changed flags.
                if ((changed and 3) != 2 || !composer.skipping) {
                    (holder.content as ComposableLambda).invoke(LambdaItem(), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return VoidValue.INSTANCE
            }
        }
    }
}

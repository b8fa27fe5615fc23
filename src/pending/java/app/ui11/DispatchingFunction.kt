/*
 * Packs many unrelated two-argument callbacks into one Function2 whose integer kind picks the
 * branch: comparators for sorting, coroutine-context fold steps, Compose saver steps, composable
 * content bodies, system-bar color factories, list-item keys and window-insets listeners. Each
 * branch casts p1 and p2 to the types it expects, so pairing a kind with other argument types
 * fails with ClassCastException. The branches share no state. The only value read before dispatch
 * is ViewUtils2.insetTypes, which the inset branches spread as the inset types to measure. The
 * composable branches work inside the caller's composer and must keep its group structure
 * balanced.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui11

import androidx.compose.runtime.mutableStateOf
import app.cards.ComposeIconCard
import app.clip.ClipModifiers
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ResourceUtils
import app.coroutines.CombinedContextSet
import kotlin.coroutines.CoroutineContext.Element as ContextElement
import kotlin.coroutines.CoroutineContext as ContextSet
import kotlin.coroutines.EmptyCoroutineContext as EmptyContextSet
import kotlin.coroutines.ContinuationInterceptor.Key as InterceptorKey
import app.dispatch.MultiTypeCallback
import kotlin.coroutines.ContinuationInterceptor as ContextInterceptor
import app.layout.Modifiers
import app.ntrip.ui.CustomMountPoint
import app.ntrip.ui.HeaderItem
import app.ntrip.ui.MountPointChoice
import app.ntrip.ui.MountPointItem
import app.padding.PaddingModifiers
import app.saveable.SaveableEntries
import app.saveable.SaveableEntry
import androidx.compose.runtime.saveable.SaverScope as ValueRequest
import app.saver.SaverHolder
import androidx.compose.runtime.snapshots.SnapshotMutableState as SnapshotStateValue
import app.errors.ErrorReporter
import app.errors.WhenErrors
import app.tasks.ModifierHelpers
import app.text.TextWeights
import app.tolerance.StyleProviderLambda
import app.ui.delegate.Color2
import app.ui.delegate.ColorMath
import app.ui4.InsetsLayoutParams
import app.ui4.SystemBarsColors
import app.ui4.ViewUtils2
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.runtime.MutableState
import app.ui7.ResourceImage
import app.ui7.StyledText
import app.ui7.configurableSurface
import app.ui7.StatusIconKt.drawAvatarImage
import app.sort.SortItemEntity
import app.util.Padding
import androidx.core.view.WindowInsetsCompat
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.mapDownload.downloadConfig.MapDownloadConfigActivity
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import com.dradenia.locus.gis.project.Project
import theme.AppTheme
import theme.Colors
import java.io.File
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.RectangleShape

/**
 * The only state is kind, fixed at construction, so one instance always runs the same branch;
 * callers must pass arguments of the types that branch casts to.
 */
class DispatchingFunction(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Every branch returns a value, with Unit for the side-effect branches; any kind outside 0 to
     * 28, negatives included, falls into the bottom-margin inset branch at the end.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read on every call, even for kinds that never use it.
        val insetTypes = ViewUtils2.insetTypes
        when (kind) {
            0 -> {
                val pL = p1 as NodeData
                val pR = p2 as NodeData
                return when {
                    pL.lat < pR.lat -> -1
                    pL.lat > pR.lat -> 1
                    // Orders NodeData by lat and then by lon; any pair not ordered by the first
                    // three tests, equal positions included, yields 1.
                    pL.lon < pR.lon -> -1
                    else -> 1
                }
            }
            1 -> {
                val pLeft = p1 as File
                val pRight = p2 as File
                val left = pLeft.lastModified()
                val right = pRight.lastModified()
                // Comparing right to left sorts newest first: with left modified at 200 and right
                // at 100 the result is -1, so left comes first.
                return right.compareTo(left)
            }
            2 -> {
                val acc = p1 as String
                val key = p2 as ContextElement
                // Fold step for rendering context elements: the first element is written bare and
                // later ones follow a comma, so folding A then B from an empty string gives "A,
                // B".
                return if (acc.isEmpty()) key.toString() else "$acc, $key"
            }
            3 -> {
                val currentContext = p1 as ContextSet
                var element = p2 as ContextElement
                // Fold step for adding an element: any existing element with the same key is
                // removed first, so the new element replaces it instead of appearing twice.
                var left = currentContext.minusKey(element.key)
                if (left == EmptyContextSet) return element

                // The interceptor is looked up separately so it can be combined outside the other
                // elements rather than left among them.
                val interceptor = left.get(InterceptorKey) as ContextInterceptor?
                if (interceptor == null) {
                    // With no interceptor to move, the element is simply combined with what
                    // remains.
                    return CombinedContextSet(element, left)
                }

                val leftWithoutInterceptor = left.minusKey(InterceptorKey)
                if (leftWithoutInterceptor == EmptyContextSet) {
                    // Only the interceptor remained besides the new element, so the two are
                    // combined directly.
                    return CombinedContextSet(interceptor, element)
                }

                // General case: the element is joined with the remaining elements, and the
                // interceptor is combined around that pair.
                return CombinedContextSet(interceptor, CombinedContextSet(element, leftWithoutInterceptor))
            }
            4 -> {
                val v = p1 as InsetsLayoutParams
                val insets = p2 as WindowInsetsCompat
                MapDownloadConfigActivity.staticMarker
                // Copies the left and right insets of the spread inset types into horizontal
                // padding; top and bottom padding are not touched.
                v.leftPadding = ViewUtils2.getLeftInset(insets, *insetTypes)
                v.rightPadding = ViewUtils2.getRightInset(insets, *insetTypes)
                return Unit
            }
            5 -> {
                // Saver step for a MutableState: only snapshot-backed states are handled, because
                // their value and policy can be read and rebuilt.
                val keepDataStoreState = p1 as ValueRequest?
                val candidate = p2 as MutableState<*>?
                return if (candidate is SnapshotStateValue<*>) {
                    // The value goes through the default saver. A null result makes the whole
                    // result null; otherwise the saved form is wrapped in a new state that keeps
                    // the original mutation policy.
                    val value = candidate.value
                    (SaverHolder.defaultSaver.save as Function2<ValueRequest?, Any?, Any?>)
                        .invoke(keepDataStoreState, value)?.let { mutableStateOf(it, candidate.policy as androidx.compose.runtime.SnapshotMutationPolicy<Any?>) }
                } else {
                    // Other MutableState implementations are reported through this call with the
                    // rememberSaveable guidance, and the branch yields null if the call returns.
                    MultiTypeCallback.throwIllegalArgumentMessage(
                        "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()",
                    )
                    null
                }
            }
            6 -> {
                val scope = p1 as ValueRequest?
                val saveable = p2 as SaveableEntries
                // Saver step for a holder of saveable entries: writes each scanned entry's current
                // save() output into savedValues and returns that map, or null when it ends up
                // empty.
                val mdl = saveable.savedValues
                val snap = saveable.registry
                // The arrays run in parallel. Slot n has its key at keys[n], its entry at
                // values[n] and its control byte at byte n mod 8 of metadata[n / 8], counted from
                // the low byte.
                val keys: Array<Any?> = snap.keys
                val values: Array<Any?> = snap.values
                val meta: LongArray = snap.metadata
                // Index of the last metadata word that is scanned.
                val lastChunk = meta.size - 2
                // With fewer than two words nothing is scanned, and the existing map is returned
                // only when it is non-empty.
                if (lastChunk < 0) return mdl.takeIf { mdl.isNotEmpty() }
                var i = 0
                // walk the metadata in groups of 8 slots and save every occupied one
                chunks@ while (true) {
                    var word = meta[i]
                    // A word is skipped only when each of its 8 bytes has the top bit set and the
                    // lowest bit clear; such bytes are at least 128, so none of them could pass
                    // the slot test below.
                    if ((word.inv() shl 7) and word and 0x8080808080808080u.toLong() != 0x8080808080808080u.toLong()) {
                        // Before the last word, i - lastChunk is negative, its inverse is
                        // non-negative and the shift gives 0, so 8 slots are scanned. At the last
                        // word the difference is 0, the inverse is -1 and the shift gives 1, so 7
                        // slots. With lastChunk 1, word 0 scans 8 slots and word 1 scans 7.
                        val slotsInChunk = (8 - ((i - lastChunk).inv() ushr 31))
                        var bit = slotsInChunk
                        var slotInChunk = 0
                        while (bit != 0) {
                            // The low byte of the shifted word is this slot's control byte, and
                            // only values below 128 are read.
                            if ((word and 0xFFL) < 128L) {
                                // Word 2, slot 3 maps to index 2*8+3 = 19.
                                val slotIndex = (i shl 3) + slotInChunk
                                val key = keys[slotIndex]
                                val saver = values[slotIndex] as SaveableEntry
                                val entries = saver.save()
                                // An entry that saves an empty list has its key removed, so an
                                // earlier saved list for that key is dropped rather than kept.
                                if (entries.isEmpty()) {
                                    mdl.remove(key)
                                } else {
                                    mdl[key] = entries
                                }
                            }
                            // Moves the next slot's control byte into the low position.
                            word = word shr 8
                            bit -= 1
                            slotInChunk += 1
                        }
                        // A count other than 8 means the last word was just scanned, so the outer
                        // loop ends here.
                        if (slotsInChunk != 8) break
                    }
                    // Reached as a break only when the last word was skipped by the group test.
                    if (i == lastChunk) break@chunks
                    i += 1
                }

                return mdl.takeIf { it.isNotEmpty() }
            }
            7 -> {
                val scope = p1 as ValueRequest?
                val saved = p2
                // Restore-side step that returns the saved value unchanged; the scope is not used.
                return saved
            }
            8 -> {
                val item1 = p1 as SortItemEntity
                val item2 = p2 as SortItemEntity
                // Ordering comes entirely from SortItemEntity.compareWith.
                return item1.compareWith(item2)
            }
            9 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                // The content is skipped only when the low two bits of changed equal 2 and the
                // composer can skip. For example, changed 2 while skipping calls skipToGroupEnd,
                // while changed 0 or 3 always draws.
                if ((changed and 3) != 2 || !composer.skipping) {
                    AppFormatter.instance
                    // The icon is chosen from the weight format that is current when this body
                    // runs.
                    val iconRes = AppFormatter.weightFormats().iconFor(AppFormatter.weightFormats().current())
                    drawAvatarImage(
                        ResourceImage(iconRes, StyleProviderLambda.DEFAULT, 4),
                        null, null, null, null, composer, 0, 30,
                    )
                } else {
                    // Skipping moves to the end of the current group instead of emitting its
                    // content again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    AppFormatter.instance
                    val iconRes = AppFormatter.weightFormats().iconFor(AppFormatter.weightFormats().current())
                    // Same as kind 9 except for the HIGHLIGHT style provider.
                    drawAvatarImage(
                        ResourceImage(iconRes, StyleProviderLambda.HIGHLIGHT, 4),
                        null, null, null, null, composer, 0, 30,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    AppFormatter.instance
                    val powerFormats = AppFormatter.powerFormats()
                    AppFormatter.powerFormats()
                    // Draws a fixed drawable with the SECONDARY style.
                    drawAvatarImage(
                        ResourceImage(R.drawable.ic_label_second, StyleProviderLambda.SECONDARY, 4),
                        null, null, null, null, composer, 0, 30,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Info card with a fixed validation hint and an info icon. Its modifier is
                    // padded by 16, clipped to rounded corners of 8 and given the theme's surface
                    // color as background, nested in that order.
                    ComposeIconCard(
                        null,
                        StyledText(R.string.empty_fields_are_omitted_from_validation, arrayOf<StyledText>(), 0L, 252),
                        null,
                        ResourceImage(R.drawable.ic_info_outline, null, 6),
                        null,
                        null,
                        false,
                        false,
                        ModifierHelpers.background(
                            ClipModifiers.clip(
                                PaddingModifiers.padding(Modifiers.EMPTY, 16f),
                                Padding.roundedCorners(8f),
                            ),
                            (composer.consume(AppTheme.colorsLocal) as Colors).state.surface,
                            RectangleShape,
                        ),
                        composer,
                        64,
                        245,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                p1 as Int
                val tolerance = p2 as Tolerance
                // The index in p1 is cast but not used, so the key depends only on the tolerance
                // id.
                return tolerance.id
            }
            14 -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                // The replace-group start and end must pair around the value computation, with
                // nothing returned between them.
                composer.startReplaceGroup(353584235)
                // All bars are transparent; only the navigation-bar light flag varies, true
                // whenever the theme is not dark.
                val value =
                    SystemBarsColors(
                        statusBar = Color.Transparent.toArgb(),
                        isLightStatusBar = false,
                        navigationBar = Color.Transparent.toArgb(),
                        navigationBarScrim = Color.Transparent.toArgb(),
                        isLightNavigationBar = !ModifierHelpers.isDarkTheme(composer),
                        contrastedNavigationBar = Color.Transparent.toArgb(),
                        isLightContrastedNavigationBar = false,
                    )
                composer.endReplaceGroup()
                return value
            }
            15 -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                composer.startReplaceGroup(1528553624)
                val value =
                    SystemBarsColors(
                        statusBar = Color((composer.consume(AppTheme.colorsLocal) as Colors).primaryContainer.toULong()).toArgb(),
                        isLightStatusBar = Color((composer.consume(AppTheme.colorsLocal) as Colors).primaryContainer.toULong()).luminance() > 0.5f,
                        navigationBar = Color.Transparent.toArgb(),
                        navigationBarScrim = ResourceUtils.getColor(R.color.color_navigation_bar_immersive),
                        isLightNavigationBar = false,
                        contrastedNavigationBar = ResourceUtils.getColor(R.color.color_navigation_bar_immersive),
                        isLightContrastedNavigationBar = false,
                    )
                composer.endReplaceGroup()
                return value
            }
            16 -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                composer.startReplaceGroup(-452871107)
                // Every bar is transparent and every light flag is false, whatever the theme.
                val value =
                    SystemBarsColors(
                        statusBar = Color.Transparent.toArgb(),
                        isLightStatusBar = false,
                        navigationBar = Color.Transparent.toArgb(),
                        navigationBarScrim = Color.Transparent.toArgb(),
                        isLightNavigationBar = false,
                        contrastedNavigationBar = Color.Transparent.toArgb(),
                        isLightContrastedNavigationBar = false,
                    )
                composer.endReplaceGroup()
                return value
            }
            17 -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                composer.startReplaceGroup(-1184345228)
                // All bars are transparent; the status, navigation and contrasted-navigation light
                // flags are all true in a light theme and all false in a dark one.
                val value =
                    SystemBarsColors(
                        statusBar = Color.Transparent.toArgb(),
                        isLightStatusBar = !ModifierHelpers.isDarkTheme(composer),
                        navigationBar = Color.Transparent.toArgb(),
                        navigationBarScrim = Color.Transparent.toArgb(),
                        isLightNavigationBar = !ModifierHelpers.isDarkTheme(composer),
                        contrastedNavigationBar = Color.Transparent.toArgb(),
                        isLightContrastedNavigationBar = !ModifierHelpers.isDarkTheme(composer),
                    )
                composer.endReplaceGroup()
                return value
            }
            18 -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                composer.startReplaceGroup(-870827036)
                // Same colors as kind 15; only the replace-group key differs.
                val value =
                    SystemBarsColors(
                        statusBar = Color((composer.consume(AppTheme.colorsLocal) as Colors).primaryContainer.toULong()).toArgb(),
                        isLightStatusBar = Color((composer.consume(AppTheme.colorsLocal) as Colors).primaryContainer.toULong()).luminance() > 0.5f,
                        navigationBar = Color.Transparent.toArgb(),
                        navigationBarScrim = ResourceUtils.getColor(R.color.color_navigation_bar_immersive),
                        isLightNavigationBar = false,
                        contrastedNavigationBar = ResourceUtils.getColor(R.color.color_navigation_bar_immersive),
                        isLightContrastedNavigationBar = false,
                    )
                composer.endReplaceGroup()
                return value
            }
            19 -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                composer.startReplaceGroup(1219605708)
                // Same colors as kinds 15 and 18, under its own replace-group key.
                val value =
                    SystemBarsColors(
                        statusBar = Color((composer.consume(AppTheme.colorsLocal) as Colors).primaryContainer.toULong()).toArgb(),
                        isLightStatusBar = Color((composer.consume(AppTheme.colorsLocal) as Colors).primaryContainer.toULong()).luminance() > 0.5f,
                        navigationBar = Color.Transparent.toArgb(),
                        navigationBarScrim = ResourceUtils.getColor(R.color.color_navigation_bar_immersive),
                        isLightNavigationBar = false,
                        contrastedNavigationBar = ResourceUtils.getColor(R.color.color_navigation_bar_immersive),
                        isLightContrastedNavigationBar = false,
                    )
                composer.endReplaceGroup()
                return value
            }
            20 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Text surface showing the advanced settings title in the theme's primary
                    // color with emphasized weight.
                    configurableSurface(
                        StyledText(R.string.pref_advanced_settings, arrayOf<StyledText>(), 0L, 252),
                        (composer.consume(AppTheme.colorsLocal) as Colors).primary,
                        0L, null, TextWeights.emphasized, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                        composer, 196616, 0, 524252,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Text surface for the NMEA input requirement label, with zero or null passed
                    // for every styling argument.
                    configurableSurface(
                        StyledText(R.string.ntr_require_nmea_input, arrayOf<StyledText>(), 0L, 252),
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                        composer, 8, 0, 524286,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            22 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Draws the NTRIP client icon with no style provider.
                    drawAvatarImage(
                        ResourceImage(R.drawable.ic_ntrip_client, null, 6),
                        null, null, null, null, composer, 0, 30,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                val pos = p1 as Int
                val item = p2 as MountPointChoice
                // Key for mount point rows: the runtime class's simple name joined to the row's
                // label, so a header and a mount point with the same text get different keys. A
                // HeaderItem whose header text is A gives HeaderItem_A; the position is not used.
                val simpleName = item.javaClass.kotlin.simpleName
                return when (item) {
                    is HeaderItem -> "${simpleName}_${item.header.text}"
                    is MountPointItem -> "${simpleName}_${item.mountPoint.name}"
                    is CustomMountPoint -> "${simpleName}_${item.mountPoint.name}"
                    else -> {
                        // Any other MountPointChoice subtype goes to WhenErrors.noBranch, and null
                        // is returned if that call comes back.
                        WhenErrors.noBranch()
                        null
                    }
                }
            }
            24 -> {
                val composer = p1 as ComposerImpl
                p2 as Int
                composer.startReplaceGroup(-851615491)
                // The system bar style is built by ViewUtils2 inside its own replace group.
                val value = ViewUtils2.createSystemBarStyle(composer)
                composer.endReplaceGroup()
                return value
            }
            25 -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Same layout as kind 21, with the don't-show-again label.
                    configurableSurface(
                        StyledText(R.string.dont_show_again_for_this_version, arrayOf<StyledText>(), 0L, 252),
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null,
                        composer, 8, 0, 524286,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val project1 = p1 as Project
                val project2 = p2 as Project
                // Projects sort by title ignoring case, so Alpha and alpha compare equal.
                return project1.title.compareTo(project2.title, ignoreCase = true)
            }
            27 -> {
                val v = p1 as InsetsLayoutParams
                val insets = p2 as WindowInsetsCompat
                // Same as kind 4: horizontal padding follows the left and right insets.
                v.leftPadding = ViewUtils2.getLeftInset(insets, *insetTypes)
                v.rightPadding = ViewUtils2.getRightInset(insets, *insetTypes)
                return Unit
            }
            28 -> {
                val v = p1 as InsetsLayoutParams
                val insets = p2 as WindowInsetsCompat
                // Only bottom padding follows the bottom inset; the other sides are left as they
                // are.
                v.bottomPadding = ViewUtils2.getBottomInset(insets, *insetTypes)
                return Unit
            }
            else -> {
                val v = p1 as InsetsLayoutParams
                val insets = p2 as WindowInsetsCompat
                // The bottom margin is the component padding dimension plus the bottom inset, so
                // 16 px plus a 48 px inset gives 64 px.
                v.bottomMargin = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding) + ViewUtils2.getBottomInset(insets, *insetTypes)
                return Unit
            }
        }
    }
}

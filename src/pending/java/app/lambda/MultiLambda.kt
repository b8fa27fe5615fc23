/*
 * Implements one two-argument function object whose behavior is chosen by an integer opcode. Its
 * branches cover reading feature type lists from XML, Compose buttons, labels and icons, alignment
 * offsets, online map results, and snapshot change notifications. Each branch casts captured and
 * both arguments to the types it expects, so whoever builds an instance must pair the opcode with
 * matching values. Opcode 3 creates instances with opcode 2 to read each FeatureType element, so
 * those two branches run nested within one XML walk. Every Composer branch uses the same skip
 * test, and the button branches cache their click action in the composition.
 */
package app.lambda

import android.graphics.RectF
import app.actions.ConfirmActions
import attributepanel.AttributePanel
import app.attributepanel.EditableAttributePanel
import app.confirm.ConfirmState
import app.dialogs.CloseActions
import app.enumeration.EnumerationSelectionActions
import app.enumeration.EnumerationsSelectionFragment
import app.gis.GisUtils
import app.header.IconHeader
import app.insets.InsetsState
import app.insets.InsetsUtils
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.log.ResultInfo
import app.map.MapHelper
import app.panels.PanelScreen
import app.preview.PreviewCallbacks
import app.project.MapLayerLauncher
import nmea.NmeaParser as ValueReceiver
import app.sheets.SheetScreen
import app.store.ui2.StoreMapFragment
import app.store3.StoreItemDetailFragment
import app.ui7.ComposablesKt
import app.ui.components.ImagesKt
import app.ui7.ResourceImage
import app.ui7.ButtonVariant as StyledButtonStyle
import app.ui7.StyledButton
import app.ui7.LabelSpec
import app.ui7.StyledText
import mapdata.MapItem
import app.xml.XmlReader
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.store.gui.StoreMapPreview
import com.dradenia.locus.gis.data.Enumeration
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.maps.services.entities.BoundingBox
import com.dradenia.locus.maps.services.wfs.entities.FeatureType
import com.dradenia.locus.maps.services.wfs.entities.FeatureTypeList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.Alignment.Horizontal
import androidx.compose.ui.Alignment.Vertical
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Two-argument lambda whose body is selected by [opcode]; [captured] holds the captured value.
class MultiLambda(
    @JvmField val captured: Any?,
    @JvmField val opcode: Int,
) : (Any?, Any?) -> Any? {

    // The second argument is not used.
    constructor(opcode: Int, ignored: Any?, captured: Any?) : this(captured, opcode)

    /**
     * Dispatches on opcode and casts captured, p1 and p2 in that branch; a caller that pairs an
     * opcode with the wrong argument types fails with ClassCastException at the first cast. Some
     * branches ignore one or both arguments, and the return value is Unit, a Pair, an offset, a
     * list or a Boolean depending on the branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (opcode) {
            0 -> {
                val holder = captured as e1.r1_2
                val composer = p1 as Composer
                val changed = p2 as Int
                // Skips only when the low two bits of changed equal 2 and the composer reports
                // skipping. For example, changed 2 with skipping true calls skipToGroupEnd, while
                // changed 3 or 0 always composes. Every Composer branch below uses this same test.
                if ((changed and 3) != 2 || !composer.skipping) {
                    val content = holder.a
                    // The replace group is opened and closed with nothing emitted between the two
                    // calls, so this branch adds an empty group each time it composes.
                    composer.startReplaceGroup(-1569812260)
                    composer.endReplaceGroup()
                } else composer.skipToGroupEnd()
                Unit
            }

            1 -> {
                val chars = captured as CharArray
                // Searches case-sensitively, because ignoreCase is false, starting at the index
                // passed as p2.
                val result = (p1 as CharSequence).indexOfAny(chars, p2 as Int, false)
                // Reports a one-character match. For example, with chars ['a','b'], text "xxb" and
                // start 0, indexOfAny gives 2 and the result is Pair(2, 1); when nothing is found,
                // the result is null.
                if (result >= 0) Pair(result, 1) else null
            }

            2 -> {
                val featureType = captured as FeatureType
                val reader = p1 as XmlReader
                val endTag = p2 as String
                // Child tag names are compared ignoring case, so "name" and "NAME" also fill
                // featureType.name. Tags not listed here trigger no read call.
                if ("Name".equals(endTag, true)) {
                    featureType.name = reader.readText()
                } else if ("Title".equals(endTag, true)) {
                    featureType.title = reader.readText()
                } else if ("DefaultCRS".equals(endTag, true)) {
                    // The DefaultCRS text is read so the reader moves past it, but the value is
                    // not kept.
                    reader.readText()
                } else if ("WGS84BoundingBox".equals(endTag, true)) {
                    val boundingBox = BoundingBox(featureType.provider)
                    reader.readElement("WGS84BoundingBox", a1.p0_2(boundingBox, 11))
                    // The parsed box is stored only if isValid passes; otherwise boundingBox is
                    // set to null, which opcode 3 then treats as invalid.
                    featureType.boundingBox = if (boundingBox.isValid()) boundingBox else null
                }
                Unit
            }

            3 -> {
                val featureTypeList = captured as FeatureTypeList
                val reader = p1 as XmlReader
                val endTag = p2 as String
                // Acts only on FeatureType children of the list element; every other tag is
                // ignored here.
                if ("FeatureType".equals(endTag, true)) {
                    val listContext = featureTypeList.provider
                    val newFeatureType = FeatureType()
                    newFeatureType.provider = listContext
                    // Name and title start as empty strings, so a FeatureType element with no Name
                    // or Title child fails the isBlank checks below instead of leaving the fields
                    // unset.
                    newFeatureType.name = ""
                    newFeatureType.title = ""
                    val localName = "FeatureType"
                    // Opcode 2 handles each child tag of this FeatureType, filling name, title and
                    // boundingBox on newFeatureType.
                    reader.readElement(localName, MultiLambda(newFeatureType, 2))
                    val context = newFeatureType.context
                    var valid = true
                    // The checks run in the order name, title, bounding box, and only the first
                    // failure is logged. A type with a blank name and a missing box therefore logs
                    // only the name warning.
                    if (newFeatureType.name.isBlank()) {
                        context.logWarning(localName, "invalid name: ${newFeatureType.name}")
                        valid = false
                    } else if (newFeatureType.title.isBlank()) {
                        context.logWarning(localName, "invalid title: ${newFeatureType.title}")
                        valid = false
                    } else {
                        val boundingBox = newFeatureType.boundingBox
                        if (boundingBox == null || !boundingBox.isValid()) {
                            context.logWarning(localName, "invalid bbox: ${newFeatureType.boundingBox}")
                            valid = false
                        }
                    }
                    // Invalid feature types are dropped after the warning, so featureTypes holds
                    // only entries with a non-blank name, a non-blank title and a valid box.
                    if (valid) featureTypeList.featureTypes.add(newFeatureType)
                }
                Unit
            }

            4 -> {
                val state = captured as ConfirmState
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val style = StyledButtonStyle.FILLED
                    val text = StyledText(R.string.check, arrayOf<StyledText>(), 0L, 252)
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    // A new click action is built only when state changed or composer.rememberedValue() returned
                    // Composer.Empty; otherwise the value from composer.rememberedValue() is passed to the button again.
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = ConfirmActions(state, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposablesKt.StyledButton(
                        style, null, text, null, false, false, null, 0.0f, 0, null,
                        onClick as Function0<Unit>, composer, 518, 0, 1018
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            5 -> {
                val activity = captured as ItemDbDetailsActivity
                val attributeId = p1 as Int?
                val selectedIds = p2 as List<String>?
                val panel: AttributePanel? = activity.attributePanels.firstOrNull { it.attributeIndex == attributeId }
                // Does nothing if no panel has a matching attributeIndex, or if the matching panel
                // is not editable.
                val editablePanel = panel as? EditableAttributePanel
                if (editablePanel != null) {
                    // Selected ids are joined with "|"; for example, ["3","7"] becomes "3|7". A
                    // null list passes null to both setValue and setLastUsedItemsIds.
                    editablePanel.setValue(selectedIds?.joinToString("|"))
                    val attribute = editablePanel.attribute as? EnumerationAttribute
                    // The last-used ids are recorded only when the panel's attribute is an
                    // EnumerationAttribute.
                    attribute?.setLastUsedItemsIds(selectedIds)
                }
                Unit
            }

            6 -> {
                val alignment = captured as Horizontal
                val size = p1 as androidx.compose.ui.unit.IntSize
                val layoutDirection = p2 as LayoutDirection
                // Aligns a zero-width item within size.width and shifts the result into the upper
                // 32 bits, leaving the lower 32 bits zero. For example, a centered alignment with
                // width 100 gives 50, which becomes 50 shl 32.
                val offset = alignment.align(0, size.width, layoutDirection).toLong() shl 32
                v3.j_2(offset)
            }

            7 -> {
                val alignment = captured as Vertical
                val size = p1 as androidx.compose.ui.unit.IntSize
                // Masking with 0xFFFFFFFF keeps a negative offset in the lower 32 bits, so sign
                // extension cannot reach the upper half. For example, -5 becomes
                // 0x00000000FFFFFFFB.
                val offset = alignment.align(0, size.height).toLong() and 0xFFFFFFFFL
                v3.j_2(offset)
            }

            8 -> {
                val alignment = captured as androidx.compose.ui.Alignment
                val size = p1 as androidx.compose.ui.unit.IntSize
                val layoutDirection = p2 as LayoutDirection
                // Places a zero-size box within size. For example, Alignment.Center with an
                // IntSize of 100 by 40 returns IntOffset(50, 20).
                val offset = alignment.align(androidx.compose.ui.unit.IntSize.Zero, size, layoutDirection)
                offset
            }

            9 -> {
                // Returns a new list with one result for each element of p2's list, in order, each
                // produced by calling state.b with p1 and that element.
                val state = captured as u9.a_2
                val dp = p1 as x1.a_2
                (p2 as g1.d_2).a.map { (state.b as Function2<Any?, Any?, Any?>).invoke(dp, it) }
            }

            10 -> {
                val currentMap = captured as OnlineMapProvider
                val result = p1 as ResultInfo
                val map = p2 as OnlineMapProvider?
                if (result.isSuccess) {
                    // On success the map passed as p2 is opened. On failure the result is handled
                    // together with the captured provider instead.
                    MapLayerLauncher.openMapLayer(map!!)
                } else {
                    MapHelper.handleMapResult(result, currentMap)
                }
                Unit
            }

            11 -> {
                val enumeration = captured as Enumeration
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = enumeration.label
                    val text = StyledText(label, 0)
                    // Labels for the two special enumeration ids get FontStyle(1), which is italic
                    // in Compose; every other id gets FontStyle(0), which is normal.
                    val fontStyle = if (GisUtils.asList(
                            "last_used_enumeration_id",
                            "not_specified_enumeration_id"
                        ).contains(enumeration.id)
                    ) 1 else 0
                    app.ui7.configurableSurface(
                        text, 0L, 0L, androidx.compose.ui.text.font.FontStyle(fontStyle), null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        null, composer, 8, 0, 524270
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            12 -> {
                val fragment = captured as EnumerationsSelectionFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val text = StyledText(R.string.save, arrayOf<StyledText>(), 0L, 252)
                    // changedInstance compares by identity, so a different fragment instance
                    // rebuilds the save action even if it equals the previous one.
                    val fragmentChanged = composer.changedInstance(fragment)
                    var onClick = composer.rememberedValue()
                    if (fragmentChanged || onClick === Composer.Empty) {
                        onClick = EnumerationSelectionActions(fragment, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposablesKt.StyledButton(
                        null, null, text, null, false, false, null, 0.0f, 0, null,
                        onClick as Function0<Unit>, composer, 512, 0, 1019
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            13 -> {
                val helper = captured as g0.t2_2
                val view = p1 as InsetsState
                val insets = p2 as i5.h2_2
                // Overwrites view.insets on every call with a value resolved from the new insets
                // in p2.
                view.insets = InsetsUtils.resolve(insets, helper.a, InsetsUtils.DEFAULT)
                Unit
            }

            14 -> {
                val templateItem = captured as MapItem
                val reader = p1 as XmlReader
                val endTag = p2 as String
                // The Title text is read and discarded. Identifier becomes the item's name, and
                // any other tag leaves templateItem unchanged.
                if (endTag.equals("Title", true)) {
                    reader.readText()
                } else if (endTag.equals("Identifier", true)) {
                    templateItem.name = reader.readText()
                }
                Unit
            }

            15 -> {
                val detailFragment = captured as StoreItemDetailFragment
                // Ignores both arguments, sets the gallery flag and always returns false.
                detailFragment.flagShowGallery = true
                false
            }

            16 -> {
                val preview = captured as StoreMapPreview
                val result = p1 as ResultInfo
                var map = p2 as OnlineMapProvider?
                val items = StoreMapPreview.previewItems
                val category = LogCategory.DEFAULT
                // The debug message is built only when the category's minimum priority is at most
                // 3, and the warning below only when it is at most 5, so the strings are not
                // formatted otherwise.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "performAutoMapSelection(), result: $result, map: $map")
                }
                // Either a failed result or a null map falls back to the default online map.
                if (!result.isSuccess || map == null) {
                    map = OnlineManager.getMap(OnlineManager.getDefaultMapId())
                }
                if (map == null) {
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.getTag(category, null),
                            "performAutoMapSelection(), unable to get valid online map, result: $result",
                            null
                        )
                    }
                    // The preview is finished only when even the default map is missing.
                    preview.finish()
                } else {
                    // mapFragment is dereferenced with !!, so this call expects the preview's map
                    // fragment to exist at this point.
                    MapHelper.selectOnlineMap(
                        map,
                        preview.mapFragment!!.getMapContent(),
                        true,
                        PreviewCallbacks(preview, 8)
                    )
                }
                Unit
            }

            17 -> {
                val receiver = captured as ValueReceiver
                // Sends the string in p1 to the captured receiver; p2 is ignored.
                receiver.readSentence(p1 as String)
                Unit
            }

            18 -> {
                val arrangement = captured as androidx.compose.foundation.layout.Arrangement.Horizontal
                val density = p1 as Density
                val constraints = p2 as androidx.compose.ui.unit.Constraints
                // An unbounded width cannot be split into columns, so the branch throws before
                // dividing it.
                if (constraints.maxWidth == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val maxWidth = constraints.maxWidth
                // Two gaps are subtracted for three columns, and the remainder is handed out one
                // pixel at a time from the left. For example, maxWidth 100 with zero spacing gives
                // columnSize 33 and remainder 1, so sizes are [34, 33, 33]. With maxWidth 302 and
                // spacing 10, totalSize is 282, giving [94, 94, 94].
                val totalSize = maxWidth - with(density) { arrangement.spacing.roundToPx() } * 2
                val columnSize = totalSize / 3
                val columnRemain = totalSize % 3
                val sizes = List(3) { columnSize + if (it < columnRemain) 1 else 0 }
                    .toIntArray()
                val outPositions = IntArray(sizes.size)
                // The arrangement writes each column's start position into outPositions, always
                // laid out left to right whatever the real layout direction.
                with(arrangement) { density.arrange(
                    maxWidth,
                    sizes,
                    LayoutDirection.Ltr,
                    outPositions
                ) }
                e30.k(17, sizes, outPositions)
            }

            19 -> {
                val strategy = captured as i2.m_2
                val a = p1 as RectF
                val b = p2 as RectF
                val rectA = h2.b0_2.E(a)
                val rectB = h2.b0_2.E(b)
                // The value of strategy.a decides which operation combines the two converted
                // rectangles; only 14 selects the first.
                when (strategy.a) {
                    14 -> rectA.h(rectB)
                    else -> rectB.a(rectA.c())
                }
            }

            20 -> {
                val fragment = captured as StoreMapFragment
                val result = p1 as ResultInfo
                val map = p2 as OnlineMapProvider?
                if (result.isSuccess) {
                    // onMapSelected runs before the map is applied to the fragment's map content.
                    fragment.onMapSelected()
                    MapHelper.selectOnlineMap(
                        map!!,
                        fragment.mapFragment.getMapContent(),
                        true,
                        j3.b0_2(18)
                    )
                } else {
                    // A failed result only logs a warning and leaves the current map unchanged.
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.getTag(category, null),
                            "performAutoMapSelection(), result: $result",
                            null
                        )
                    }
                }
                Unit
            }

            21 -> {
                val screen = captured as PanelScreen
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val style = StyledButtonStyle.TEXT
                    val text = StyledText(R.string.close, arrayOf<StyledText>(), 0L, 252)
                    val screenChanged = composer.changedInstance(screen)
                    var onClick = composer.rememberedValue()
                    if (screenChanged || onClick === Composer.Empty) {
                        onClick = CloseActions(screen, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposablesKt.StyledButton(
                        style, null, text, null, false, false, null, 0.0f, 0, null,
                        onClick as Function0<Unit>, composer, 518, 0, 1018
                    )
                } else composer.skipToGroupEnd()
                Unit
            }

            22 -> {
                val header = captured as IconHeader
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val iconRes = header.iconRes
                    // Draws the header's icon resource with no other arguments set.
                    ImagesKt.StyledImage(ResourceImage(iconRes, null, 6), null, null, null, null, composer, 0, 30)
                } else composer.skipToGroupEnd()
                Unit
            }

            23 -> {
                val manager = captured as u1.i_2
                // The three type checks are independent rather than else-if, so a single p2 that
                // matches more than one type goes through each matching step.
                if (p2 is k1.g_2) {
                    var observers = manager.h
                    // The observers collection is created on first use and stored in manager.h, so
                    // later calls reuse the same instance.
                    if (observers == null) {
                        observers = v.i0_2()
                        manager.h = observers
                    }
                    observers.j(p2)
                    manager.f.b(p2)
                }
                if (p2 is k1.k0_2) {
                    manager.e(p2)
                }
                if (p2 is ScopeUpdateScope) {
                    p2.c()
                }
                Unit
            }

            24 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The only path that returns normally is the skipping path.
                if ((changed and 3) != 2 || !composer.skipping) {
                    throw NullPointerException()
                }
                composer.skipToGroupEnd()
                Unit
            }

            25 -> {
                val observer = captured as k1.x0_2
                val changed = p1 as Set<Any?>
                // Everything in this block, including sending Unit to each element of observer.d,
                // runs while holding observer.a_3.
                synchronized(observer.a_3) {
                    val readSet = observer.b
                    val action = j0.m_2(7, changed, observer)
                    // Visit every occupied slot of the scatter set.
                    val elements = readSet.b
                    val metadata: LongArray = readSet.a
                    // Walks the set one metadata word at a time, where each word covers eight
                    // slots; a byte below 128 marks an occupied slot, as the check inside the loop
                    // shows.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // Gives 8 for every word before the last and 7 for the last. For
                                // index 0 with lastIndex 2, the difference -2 inverted is 1, and 1
                                // ushr 31 is 0, giving 8. At index 2 the difference 0 inverted is
                                // -1, and -1 ushr 31 is 1, giving 7.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (offset in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        // Each word covers eight slots, so the element index is
                                        // index times 8 plus offset; for example, word 2 at offset
                                        // 3 reaches element 19.
                                        action.invoke(elements[(index shl 3) + offset])
                                    }
                                    slot = slot shr 8
                                }
                                // A short count means the last word has just been handled, so the
                                // walk ends there.
                                if (count != 8) break
                            }
                            if (index == lastIndex) break
                            index++
                        }
                    }
                    // After the read set, each element of observer.d is sent Unit using the same
                    // slot walk.
                    val channels = observer.d
                    val channelElements = channels.b
                    val channelMetadata: LongArray = channels.a
                    val channelLastIndex = channelMetadata.size - 2
                    if (channelLastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = channelMetadata[index]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((index - channelLastIndex).inv() ushr 31)
                                for (offset in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (channelElements[(index shl 3) + offset] as j80.w_2<Unit>).f(Unit)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) break
                            }
                            if (index == channelLastIndex) break
                            index++
                        }
                    }
                    observer.d.b()
                }
                Unit
            }

            26 -> {
                val recomposer = captured as k1.n1_2
                val changed = p1 as Set<Any?>
                var continuation: h80.m_2<Unit>? = null
                // Invalidations are collected under recomposer.c, but the continuation is only
                // captured here; it is resumed after the lock is released.
                synchronized(recomposer.c) {
                    // Changes are recorded only while the recomposer state compares at or above
                    // Idle; in lower states the whole set is ignored and no continuation is
                    // resumed.
                    if ((recomposer.u.value as androidx.compose.runtime.Recomposer.State).compareTo(androidx.compose.runtime.Recomposer.State.Idle) >= 0) {
                        val invalidations = recomposer.h
                        // Uses the direct slot walk when changed is an l1.h_2, and plain iteration
                        // otherwise; both paths apply the same filter.
                        if (changed is l1.h_2<*>) {
                            val set = changed.a_3
                            val elements = set.b
                            val metadata: LongArray = set.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var slot = metadata[index]
                                    if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (offset in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                val value = elements[(index shl 3) + offset]
                                                // A value of type y1.t_2 is added only when c(1)
                                                // returns true; every other value is always added.
                                                if (value !is y1.t_2 || value.c(1)) {
                                                    invalidations.a(value)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) break
                                    }
                                    if (index == lastIndex) break
                                    index++
                                }
                            }
                        } else {
                            for (value in changed) {
                                if (value is y1.t_2 && !value.c(1)) {
                                    continue
                                }
                                invalidations.a(value)
                            }
                        }
                        continuation = recomposer.y()
                    }
                }
                // Resuming outside the synchronized block means the resumed code does not run
                // while holding recomposer.c.
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }

            27 -> {
                val flowState = captured as k1.u1_2
                val changed = p1 as Set<Any?>
                var channel: j80.w_2<Unit>? = null
                synchronized(flowState.a_3) {
                    val readSet = flowState.d
                    // With no read set, only the single value flowState.b is checked against the
                    // changed set.
                    if (readSet == null) {
                        if ((changed as Iterable<Any?>).contains(flowState.b)) {
                            channel = flowState.f
                        }
                    } else {
                        val elements = readSet.b
                        val metadata: LongArray = readSet.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var index = 0
                            // The labelled break stops the walk at the first element of the read
                            // set that appears in changed, so at most one signal is prepared per
                            // call.
                            search@ while (true) {
                                var slot = metadata[index]
                                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                    val count = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (offset in 0 until count) {
                                        if ((slot and 0xffL) < 128L && changed.contains(elements[(index shl 3) + offset])) {
                                            channel = flowState.f
                                            break@search
                                        }
                                        slot = slot shr 8
                                    }
                                    if (count != 8) break
                                }
                                if (index == lastIndex) break
                                index++
                            }
                        }
                    }
                }
                // The channel is signaled after leaving the lock, and only if a match was found.
                channel?.f(Unit)
                Unit
            }

            28 -> {
                val scope = captured as j80.u_2<i5.h2_2>
                // Forwards the insets in p2 to the captured scope; p1 is ignored.
                scope.f(p2 as i5.h2_2)
                Unit
            }

            else -> {
                val screen = captured as SheetScreen
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) != 2 || !composer.skipping) {
                    val style = StyledButtonStyle.TEXT
                    val text = StyledText(R.string.close, arrayOf<StyledText>(), 0L, 252)
                    val screenChanged = composer.changedInstance(screen)
                    var onClick = composer.rememberedValue()
                    if (screenChanged || onClick === Composer.Empty) {
                        // Unlike opcode 21, the close action here is built for a SheetScreen
                        // rather than a PanelScreen.
                        onClick = CloseActions(screen, 25)
                        composer.updateRememberedValue(onClick)
                    }
                    ComposablesKt.StyledButton(
                        style, null, text, null, false, false, null, 0.0f, 0, null,
                        onClick as Function0<Unit>, composer, 518, 0, 1018
                    )
                } else composer.skipToGroupEnd()
                Unit
            }
        }
    }
}

/*
 * Packs up to eight untyped values plus a kind into one two-argument function whose behaviour
 * depends on kind. Kind 0 composes PickerContent again from stored arguments, and kind 1 writes
 * one feature through a LayerExporter into a CsvWriter. Kind 2 and the remaining kinds are two
 * passes over indexed items that share a states array, a values list and Ref counters. Kind 2
 * classifies each item by whether its start and end values equal a marker, and it widens the index
 * bounds. The other kind then uses those bounds to choose a value for certain items. Fields are
 * recovered only by casts in invoke, so each kind needs its constructor arguments in the order its
 * branch casts them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui

import app.attribute.AttributeValues
import app.export7.CoordinateFormat
import csv2.CsvWriter
import app.db.schema.LayerExporter
import com.dradenia.locus.gis.project.layers.LayerDb
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class TrackProcessingLambda : (Any?, Any?) -> Any? {
    val kind: Int
    /**
     * What each slot holds depends on kind; the casts in invoke give the layout for each one.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val eighth: Any?

    constructor(
        selection: Long?,
        onChange: (Long?) -> Unit,
        model: h1.b0_2,
        range: o50.f_2,
        format: PickerFormat,
        rules: PickerRules,
        style: PickerStyle,
        modifier: f2.x_2,
        flags: Int
    ) {
        // The picker constructor fixes kind 0 and stores the picker arguments in slot order.
        kind = 0
        first = selection
        second = onChange
        third = model
        fourth = range
        fifth = format
        sixth = rules
        seventh = style
        eighth = modifier
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Serializable?,
        fifth: Serializable?,
        sixth: Any?,
        seventh: Any?,
        eighth: Serializable?,
        kind: Int
    ) {
        // The general constructor lets the caller choose kind, and the caller must order the slots
        // to match that kind's casts.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(param1: Any?, param2: Any?): Any? {
        when (kind) {
            0 -> {
                // param1 must be the Composer, and the changed flags come from
                // updateChangedFlags(1).
                PickerContent(
                    first as Long?,
                    second as (Long?) -> Unit,
                    third as h1.b0_2,
                    fourth as o50.f_2,
                    fifth as PickerFormat,
                    sixth as PickerRules,
                    seventh as PickerStyle,
                    eighth as f2.x_2,
                    param1 as Composer,
                    updateChangedFlags(1)
                )
            }
            1 -> {
                val exporter = first as LayerExporter
                val csvWriter = second as CsvWriter
                val layerDb = third as LayerDb
                // A null stored crs means the layer scheme's geomCRS is used instead; the !!
                // throws when the layer has no scheme.
                val crs = fourth as Int?
                val separator = fifth as CoordinateFormat
                val restrictToCoverage = sixth as Array<String>
                val conflictCoords = seventh as List<com.dradenia.locus.gis.data.Attribute>
                val visited = eighth as HashMap<String?, Int?>
                val lid = param1 as Long
                val packedCell = param2 as AttributeValues
                val geomCrs = crs ?: layerDb.scheme!!.geomCRS
                // param1 is the feature id and param2 its attribute values, and the trailing false
                // and 0 are fixed for every call from here.
                exporter.writeFeature(
                    csvWriter,
                    layerDb,
                    lid,
                    packedCell,
                    geomCrs,
                    separator,
                    restrictToCoverage,
                    conflictCoords,
                    visited,
                    false,
                    0
                )
            }
            2 -> {
                val states = first as Array<e1.q0_2>
                val startSide = second as e1.r1_2
                val endSide = third as e1.r1_2
                val fullFirst = fourth as Ref.IntRef
                val fullLast = fifth as Ref.IntRef
                val values = sixth as ArrayList<Any?>
                val partialFirst = seventh as Ref.IntRef
                val partialLast = eighth as Ref.IntRef
                val index = param1 as Int
                val item = param2 as e1.m1_2
                // Each side maps the item to a value, and both values are compared with the shared
                // marker by equality.
                val startValue = startSide.a(item)
                val endValue = endSide.a(item)
                val marker = e1.v_2.c
                val startIsMarker = startValue == marker
                val endIsMarker = endValue == marker
                // 3: neither side is the marker, 1: only the end is, 2: only the start is, 0: both are
                var mode = 0
                if (!startIsMarker && !endIsMarker) {
                    mode = 3
                } else if (!startIsMarker || !endIsMarker) {
                    if (!startIsMarker && endIsMarker) {
                        mode = 1
                    } else if (startIsMarker && !endIsMarker) {
                        mode = 2
                    }
                }
                // states and values are written by index, so both must already hold more than
                // index entries, or the write throws.
                states[index] = e1.q0_2(mode)
                if (mode == 3) {
                    // min and max keep the smallest and largest index seen in mode 3, and below in
                    // mode 2, so the bounds only ever widen. For example, mode 3 at indices 2 and
                    // 5 leaves fullFirst at most 2 and fullLast at least 5. Modes 0 and 1 touch no
                    // bounds.
                    fullFirst.element = min(fullFirst.element, index)
                    fullLast.element = max(fullLast.element, index)
                    values[index] = e1.v_2.f
                } else if (mode == 2) {
                    partialFirst.element = min(partialFirst.element, index)
                    partialLast.element = max(partialLast.element, index)
                }
            }
            else -> {
                // This pass reads the states entries and the bounds that kind 2 fills, so its
                // choices mean something only after that pass has covered every index.
                val fullFirst = first as Ref.IntRef
                val fullLast = second as Ref.IntRef
                val partialFirst = third as Ref.IntRef
                val partialLast = fourth as Ref.IntRef
                val states = fifth as Array<e1.q0_2>
                val values = sixth as ArrayList<Any?>
                val firstFlag = seventh as Ref.BooleanRef
                val secondFlag = eighth as Ref.BooleanRef
                val index = param1 as Int
                // Both comparisons are inclusive, so an item's own index counts as neither after
                // nor before it.
                val noneAfter = fullLast.element <= index && partialLast.element <= index
                val noneBefore = fullFirst.element >= index && partialFirst.element >= index
                // Only entries whose a field is 2 get a new value; all others keep what they hold.
                if (states[index].a == 2) {
                    values[index] =
                        if (noneAfter && !firstFlag.element) {
                            e1.v_2.h
                        } else if (noneBefore && !secondFlag.element) {
                            e1.v_2.g
                        } else if (noneAfter) {
                            e1.v_2.j
                        } else if (noneBefore) {
                            e1.v_2.i
                        } else {
                            e1.v_2.m
                        }
                }
            }
        }
        return Unit
    }
}

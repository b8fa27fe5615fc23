/*
 * MultiComparator packs several orderings into one Comparator<Any>, and the integer kind fixed at
 * construction picks which one compare applies. The delegate holds that ordering's input: a
 * LayerDb, a nested comparator, a list of sensor ids, a reference coordinate, a mapping function,
 * or a member name used only in error reports. compare casts both the delegate and the elements to
 * the types its kind expects, so any mismatch throws ClassCastException. Kinds 1, 2, 3, 6 and 7
 * run a nested comparator first and only break its ties, so kinds 3 and 7 can wrap another
 * MultiComparator.
 */
package app.db.schema

import app.attribute.AttributeValues
import autofill.AutofillRequest
import kotlin.reflect.KTypeParameter as NamedClassifier
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.locus.gis.project.layers.LayerDb
import kotlin.comparisons.compareValues
import org.locationtech.jts.geom.Coordinate
import app.errors.ErrorReporter
import app.features.ReadFirstComparator
import form.FormFieldValidator
import app.geoid.ModelInfo
import app.coordinate.CoordUtils
import app.common2.SortComparator
import app.veldevan.LongArrayList
import kotlin.reflect.KClass as ClassClassifier
import kotlin.reflect.KType as ClassifierOwner
import app.task2.Task2
import textutil.TextChecks
import app.coordinate.CoordUtils as DateFormats
import app.types.Element2

class MultiComparator : Comparator<Any> {

    // Selects which ordering compare() applies
    @JvmField
    val kind: Int

    /**
     * Mutable, so it can be swapped after construction, but its runtime type must still suit kind
     * on every compare call.
     */
    @JvmField
    var delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * A plain comparator becomes kind 2, so any tied elements must be AutofillRequest objects.
     */
    constructor(delegate: Comparator<*>) : this(delegate, 2)

    /**
     * With no arguments, kind 5 is used with a null reference point.
     */
    constructor() : this(null, 5)

    /**
     * thisRef is the left operand and first the right, so a positive result puts thisRef after
     * first.
     */
    override fun compare(thisRef: Any, first: Any): Int {
        when(kind) {

            //Comparator comparing AttributeValues objects by creation time:
            0 -> {
                val param = delegate as LayerDb
                return (Comparator<Any?> { a: Any?, b: Any? ->
                    fun isoTimToEpoch(meta: AttributeValues): Long {
                        // Reads the "lg_created" value through the layer scheme, which must be
                        // non-null or the !! throws; a null or blank value falls back to lastId,
                        // which is then compared against the epoch milliseconds of other rows.
                        val valNotNull = meta.getValue(param.scheme!!.getIndex("lg_created"))
                        return if (valNotNull != null)
                            valNotNull.toString().takeIf { !TextChecks.isBlankText(it) }?.let {
                                DateFormats.isoMillisZoneFormat.parse(it).time
                            } ?: meta.lastId
                        else meta.lastId
                    }
                    compareValues(isoTimToEpoch(a as AttributeValues), isoTimToEpoch(b as AttributeValues))
                }).compare(thisRef, first)
            }

            //Comparator comparing ModelInfo objects:
            1 -> {
                // The label text only decides when the SortComparator reports a tie.
                var result = ((delegate as SortComparator).compare(thisRef, first))
                return if (result == 0)
                    compareValues((thisRef as ModelInfo).label.toString(), (first as ModelInfo).label.toString())
                else result
            }

            //Comparator comparing AutofillRequest objects:
            2 -> {
                var result = (delegate as Comparator<Any?>).compare(thisRef, first)
                return if (result == 0) {
                    val aFieldValue = (thisRef as AutofillRequest).validator
                    val bFieldValue = (first as AutofillRequest).validator
                    // Ties are handed to FormFieldValidator.COMPARATOR, applied to the validators
                    // of the two requests.
                    FormFieldValidator.COMPARATOR.compare(aFieldValue, bFieldValue)
                } else result
            }

            // Ties of the nested comparator are ordered by AutofillRequest order:
            3 -> {
                var result = (delegate as MultiComparator).compare(thisRef, first)
                return if (result == 0)
                    // order is compared ascending, so order 1 sorts before order 2.
                    compareValues((thisRef as AutofillRequest).order, (first as AutofillRequest).order)
                else result
            }
            4 -> {
                // Comparator ordering sensors by their position in the list, missing ones last:
                val param = delegate as LongArrayList
                fun idToOrder(sensor: SensorInfo): Int {
                    // indexOf gives the first matching position, and -1 becomes Int.MAX_VALUE;
                    // with the list [7, 3], sensor 7 maps to 0, sensor 3 to 1 and sensor 9 to
                    // MAX_VALUE, giving the order 7, 3, 9.
                    return param.indexOf(sensor.id).takeIf { it >= 0 } ?: Int.MAX_VALUE
                }
                return (Comparator<Any?> { a: Any?, b: Any? ->
                    compareValues(idToOrder(a as SensorInfo), idToOrder(b as SensorInfo))
                }).compare(thisRef, first)
            }
            5 -> {
                //Comparator comparing points relative to the reference point,
                //then by y and by x
                val param = delegate as Coordinate?
                return ((Comparator<Any?> { a: Any?, b: Any? ->
                    when (org.locationtech.jts.algorithm.Orientation.index(param, a as Coordinate, b as Coordinate)) {
                        1 -> 1
                        -1 -> -1
                        else -> if (a.y > b.y) {
                            1
                        } else if (a.y < b.y) {
                            -1
                        } else if (a.x > b.x) {
                            1
                        } else if (a.x < b.x) {
                            -1
                        } else {
                            0
                        }
                    }
                })).compare(thisRef, first)
            }
            // Ties of the nested comparator are ordered by state, descending:
            6 -> {
                var result = (delegate as ReadFirstComparator).compare(thisRef, first)
                return if (result == 0)
                    // The arguments are swapped to sort descending, so state 3 comes before state
                    // 1.
                    compareValues((first as Task2).state, (thisRef as Task2).state)
                else result
            }
            // Ties of the nested comparator are ordered by timestamp, descending:
            7 -> {
                var result = (delegate as MultiComparator).compare(thisRef, first)
                // The operands are swapped here too, so the larger timestamp sorts first.
                return if (result == 0) compareValues((first as Task2).timestamp, (thisRef as Task2).timestamp)
                else result
            }
            // Comparator comparing the text of the mapped values:
            8 -> {
                return (Comparator<Any?> { a: Any?, b: Any? ->
                    val param = delegate as Function1<Element2, *>
                    // Mapped values are compared as strings, so a null result becomes "null" and
                    // numbers compare by text, putting "10" before "9".
                    compareValues(param(a as Element2).toString(), param(b as Element2).toString())
                }).compare(thisRef, first)
            }
            // Comparator comparing the names of the classifiers:
            else -> {
                // This branch handles kind 9 and every other kind not listed above; the delegate
                // is only passed to the error reports.
                val method = delegate as String?
                val firstClassifier = (thisRef as ClassifierOwner).classifier
                if (firstClassifier != null) {
                    var firstName : String
                    // Class classifiers compare by JVM class name, and type parameters by their
                    // declared name.
                    when (firstClassifier) {
                        is ClassClassifier<*> -> firstName = firstClassifier.java.name
                        is NamedClassifier -> firstName = firstClassifier.name
                        else -> {
                            ErrorReporter.reportClass(firstClassifier::class, "Unknown upper bound classifier: ")
                            // An unknown classifier kind is reported and the pair is treated as
                            // equal.
                            return 0
                        }
                    }
                    val secondClassifier = (first as ClassifierOwner).classifier
                    if (secondClassifier != null) {
                        when (secondClassifier) {
                            is ClassClassifier<*> -> {
                                return compareValues(firstName, (secondClassifier as kotlin.reflect.KClass<*>).java.name)
                            }
                            is NamedClassifier -> {
                                return compareValues(firstName, secondClassifier.name)
                            }
                            else -> {
                                ErrorReporter.reportClass(secondClassifier::class, "Unknown upper bound classifier: ")
                                return 0
                            }
                        }
                    } else {
                        // The second type has no classifier, so the member is reported and the
                        // pair counts as equal.
                        ErrorReporter.reportValue(method, "Upper bounds are always denotable. Upper bounds appear non-denotable for member: '")
                        return 0
                    }
                } else {
                    // Same handling when the first type has no classifier, reached before the
                    // second type is examined.
                    ErrorReporter.reportValue(method, "Upper bounds are always denotable. Upper bounds appear non-denotable for member: '")
                    return 0
                }
            }
        }
    }
}

/*
 * Adapts three kinds of search to the DotBase contract, with kind deciding how the two stored
 * objects are read. Kind 0 sets a shared flag when a predicate matches, kind 1 captures the first
 * Candidate that passes a predicate, and any other kind looks up a visibility level for a
 * FeatureNode. The methods test, accept and getResult cooperate as follows: test tells whether the
 * search should keep going, accept records a value, and getResult reads back what was captured.
 * Results go into the holder passed in, so whoever passed it can read them through that holder as
 * well.
 */
package app.collect

import candidates.Candidate
import classids.ClassIdHelper
import formatting.JavaNameFormatter
import jvmnames.AppUtils
import naming.NameMode
import app.dispatch4.FeatureNode
import signatures.SignatureRegistry
import signatures.SignatureSets
import signatures.VisibilityLevel
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class SymbolFilter : DotBase {
    private val name: Serializable
    private val action: Any
    private val kind: Int

    /**
     * The first argument is stored in action and the second in name, so name holds the result
     * holder (a BooleanArray or a Ref.ObjectRef) and action holds the predicate or the owner class
     * name.
     */
    constructor(name: Any, action: Serializable, kind: Int) {
        this.action = name
        this.name = action
        this.kind = kind
    }

    /**
     * Kind 1: cb becomes the predicate, and ref becomes the holder for the first matching
     * Candidate.
     */
    constructor(ref: Ref.ObjectRef<*>, cb: Function1<*, *>) : this(cb, ref, 1)

    override fun getResult(): Any? {
        // Kind 0 returns the flag, kind 1 returns the captured candidate or null, and every other
        // kind reads an unset level as NOT_CONSIDERED.
        return when (kind) {
            0 -> java.lang.Boolean.valueOf((name as BooleanArray?)!![0] as Boolean)
            1 -> (name as Ref.ObjectRef<Candidate?>).element
            else -> (name as Ref.ObjectRef<VisibilityLevel?>).element ?: VisibilityLevel.NOT_CONSIDERED
        }
    }

    override fun accept(value: Any) {
        when (kind) {
            // Only kind 1 records anything here, and the null check keeps the first accepted
            // candidate, so later matches are ignored.
            1 ->
                if ((name as Ref.ObjectRef<Candidate?>).element == null &&
                    (action as Function1<Candidate, Boolean>)(value as Candidate)
                ) {
                    (name as Ref.ObjectRef<Candidate?>).element = value as Candidate

                }
        }
    }

    override fun test(value: Any): Boolean {
        when (kind) {
            0 -> {
                // Once the predicate matches, the flag stays set, so this and every later call
                // return false and the search stops.
                if (((action as Function1<*, *>) as Function1<Any, Boolean>)(value)) {
                    (name as BooleanArray)[0] = true
                }
                return !(name as BooleanArray)[0] as Boolean
            }

            1 -> {
                // True until accept has stored a candidate.
                return (name as Ref.ObjectRef<Candidate?>).element == null
            }

            else -> {
                val signature = value as FeatureNode
                val ownerClassName = action as String
                val jvmInternalName = SignatureRegistry.find(ClassIdHelper.info(signature).classId)
                val formattedOrInternal: String = if (jvmInternalName != null)
                    JavaNameFormatter.format(jvmInternalName)
                else
                    AppUtils.getJvmInternalName(signature, NameMode.DEFAULT)
                // With formattedOrInternal "x.Y" and action "z", the key is "x.Y.z".
                val key = "$formattedOrInternal.$ownerClassName"
                // The sets are checked in the order hidden, visible, deprecated list methods,
                // drop, and the first hit wins. A level set by an earlier call is kept when
                // nothing matches.
                if (SignatureSets.hidden.contains(key)) {
                    (name as Ref.ObjectRef<VisibilityLevel?>).element = VisibilityLevel.HIDDEN
                } else if (SignatureSets.visible.contains(key)) {
                    (name as Ref.ObjectRef<VisibilityLevel?>).element = VisibilityLevel.VISIBLE
                } else if (SignatureSets.deprecatedListMethods.contains(key)) {
                    (name as Ref.ObjectRef<VisibilityLevel?>).element =
                        VisibilityLevel.DEPRECATED_LIST_METHODS
                } else if (SignatureSets.drop.contains(key)) {
                    (name as Ref.ObjectRef<VisibilityLevel?>).element = VisibilityLevel.DROP
                }
                // Returns false once any level has been recorded, which ends the search.
                return (name as Ref.ObjectRef<VisibilityLevel?>).element == null
            }
        }
    }

}

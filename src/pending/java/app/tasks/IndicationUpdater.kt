/*
 * Zero-argument callback bound to a CsvSeparator node, with kind choosing the action. Kind 0
 * re-reads the indication factory from the indication local, stores it on the node and returns
 * Unit. Any other kind calls onClick and returns true.
 */
package app.tasks

import f0.a_2
import y2.l_2

class IndicationUpdater(
    val node: CsvSeparator,
    val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val factory = l_2.h(node, IndicationLocals.localIndication) as IndicationFactory?
                if (factory == null) {
                    a_2.a("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: "
                            + factory)
                }
                val previous = node.indicationFactory
                // On the first call previous is null, so the factory is only stored and nothing is
                // rebuilt.
                node.indicationFactory = factory
                // a changed factory replaces the indication node already created
                if (previous != null && factory != previous) {
                    val indicationNode = node.indicationNode
                    // Teardown is skipped only when no indication node exists yet and
                    // createIndicationLazily is true; otherwise any old node is undelegated and
                    // refreshIndication runs with the new factory.
                    if (indicationNode != null || !node.createIndicationLazily) {
                        if (indicationNode != null) {
                            node.undelegate(indicationNode)
                        }
                        node.indicationNode = null
                        node.refreshIndication()
                    }
                }
                Unit
            }
            else -> {
                node.onClick()
                true
            }
        }
    }
}

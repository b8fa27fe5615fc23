package app.midpoint

import app.statevalue.EmptyStateValue
import app.statevalue.StateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import locus.api.objects.extra.Location

/**
 * Combines the flows of the first two locations into a single flow of pairs.
 */
fun getMidpointFlow(flows: Array<Flow<Location?>>): Flow<Pair<Location?, Location?>> {
    // Emits only after every flow has emitted once. At least two flows are required, and any extra
    // flows still gate emission.
    return combine(*flows) { locations ->
        locations[0] to locations[1]
    }
}

/**
 * Combines the flows into the first value that differs from [EmptyStateValue],
 * or [EmptyStateValue] when all of them are empty.
 */
fun getFirstStateFlow(flows: Array<Flow<StateValue>>): Flow<StateValue> {
    // Array order decides priority: the earliest non-empty value wins.
    return combine(*flows) { values ->
        values.firstOrNull { it != EmptyStateValue } ?: EmptyStateValue
    }
}

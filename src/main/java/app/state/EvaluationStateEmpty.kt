package app.state

/** The not-started state ([SearchEmpty]) under the name LayerDbDetailsCallback tests for: paging and tabs of the layer screen are enabled only in it. */
typealias EvaluationStateEmpty = SearchEmpty

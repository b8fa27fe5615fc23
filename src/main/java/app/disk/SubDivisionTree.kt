package app.disk

data class SubDivisionTree(
    val roots: List<Chunk>,
    @JvmField
    val byIndex: Map<Int, Chunk>,
) {

    // Yields the node, then all of its descendants depth-first.
    suspend fun SequenceScope<Chunk>.walk(node: Chunk) {
        // Pre-order: the parent comes before its children, and recursion depth equals tree depth.
        yield(node)
        for (e in node.children) {
            walk(e)
        }
    }
}

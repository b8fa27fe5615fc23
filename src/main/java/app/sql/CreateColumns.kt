package app.sql

/**
 * Splits the column list of a `CREATE TABLE` statement (as SQLite keeps it in `sqlite_master.sql`)
 * into (column name, declared type) pairs. Table constraints (PRIMARY KEY, UNIQUE, CHECK, FOREIGN
 * KEY, CONSTRAINT) are skipped; a column without a declared type gets an empty type. A null or
 * bracket-less statement gives an empty list.
 */
fun parseCreateColumns(createSql: String?): List<Pair<String, String>> {
    if (createSql == null) return emptyList()
    val open = createSql.indexOf('(')
    val close = createSql.lastIndexOf(')')
    if (open < 0 || close <= open) return emptyList()
    val body = createSql.substring(open + 1, close)
    // Split on the commas of the top level only, so "DECIMAL(10, 2)" stays in one definition.
    val definitions = ArrayList<String>()
    var depth = 0
    var start = 0
    for (i in body.indices) {
        when (body[i]) {
            '(' -> depth++
            ')' -> depth--
            ',' -> if (depth == 0) {
                definitions.add(body.substring(start, i))
                start = i + 1
            }
        }
    }
    definitions.add(body.substring(start))
    val constraints = setOf("PRIMARY", "UNIQUE", "CHECK", "FOREIGN", "CONSTRAINT")
    val result = ArrayList<Pair<String, String>>()
    for (definition in definitions) {
        val tokens = definition.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (tokens.isEmpty() || tokens[0].uppercase() in constraints) continue
        val name = tokens[0].trim('"', '`', '[', ']', '\'')
        val type = if (tokens.size > 1) tokens[1].substringBefore('(') else ""
        result.add(Pair(name, type))
    }
    return result
}

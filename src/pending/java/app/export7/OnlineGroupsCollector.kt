package app.export7

/**
 * The map manager's online-group builder under the name MapManagerViewStructureFragment imports:
 * [DispatchFunction] of opcode 13, which adds one "online|<provider name>" row per provider name.
 */
typealias OnlineGroupsCollector = DispatchFunction

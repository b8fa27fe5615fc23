package loader

/**
 * Loads the items of a [registry.RegistryOwner]; held by [app.export2.ExportTaskHelper] of kind 18.
 */
interface ItemLoader

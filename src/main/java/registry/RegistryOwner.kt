package registry

/**
 * Owner of a registry that an item loader works for; held by [app.export2.ExportTaskHelper] of kind
 * 18 together with its [loader.ItemLoader] and a cache of loaded items.
 */
interface RegistryOwner

package app.store3

/**
 * The name under which storeLoad takes its owner: the store screen's StoreItemViewModel (the map
 * task it runs, MapTaskCoroutine kind 20, reloads that view model).
 */
typealias DataStoreState = StoreItemViewModel

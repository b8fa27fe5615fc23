package app.store3

import app.dialog.EventViewModel

/**
 * Model of [StoreMenuFragment], the store's main menu. The menu's entries and the account switch
 * keep their state in the fragment, so the model adds no state or behaviour beyond
 * [EventViewModel] (the base of the store screens' models).
 */
class StoreMenuViewModel : EventViewModel()

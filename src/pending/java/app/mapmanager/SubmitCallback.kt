package app.mapmanager

/**
 * The name under which FormSubmitCommand (mode 0, a map service added) passes the callback that runs
 * once the list is updated: BackgroundTask kind 0 takes the same command and the added ProviderSimple,
 * and selects the added service's item in the command's WebServiceMapsFragment.
 */
typealias SubmitCallback = BackgroundTask

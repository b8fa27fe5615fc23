package exporting

/**
 * The name under which app.dispatch.DispatchLambda kind 16 hands back the dispose handle of the
 * fragment result listener it registers, DisposeLambda(remover, 4), remover being the
 * ResultListenerRemover of the same activity and request key: app.maps.DisposeAction, which runs
 * that remover on dispose, as app.tasks.SwitchLambda kinds 23 and 24 build it.
 */
typealias DisposeLambda = app.maps.DisposeAction

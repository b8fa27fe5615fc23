package com.dradenia.locus.settings

/**
 * The name under which the track-recording profile screen (app.dispatch.DispatchLambda) sets the
 * click of its "remove profile" preference: ProfileRemoveHandler, built from the same profile and
 * removal callback, asks for confirmation and removes the profile.
 */
internal typealias RemoveProfileClick = com.dradenia.locus.settings.ProfileRemoveHandler

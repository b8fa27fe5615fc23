package listeners

/**
 * The name under which the track-recording profile page (app.dispatch.DispatchLambda, category 41)
 * sets the change listener of the profile's line style preference, LineStyleChangeListener(profile,
 * 6): app.delegate.DelegatingCallback, whose onPreferenceChange reads its target as the
 * TrackRecordProfile, gives it the new line style and stores it under the profile's lineStyleKey.
 */
typealias LineStyleChangeListener = app.delegate.DelegatingCallback

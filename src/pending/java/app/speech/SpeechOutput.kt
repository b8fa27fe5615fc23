package app.speech

/** The name under which PrefNotifyGnssAccuracyBad, PrefNotifyGnssAccuracyGood, TrackNavigator import SpeechOutput. */
typealias SpeechOutput = speech.SpeechOutput

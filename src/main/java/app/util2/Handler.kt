package app.util2

/**
 * Common supertype of the app's merged helper objects ([app.util5.AppUtils],
 * [app.classmap.FileUtils]); the files call no member through it.
 */
interface Handler

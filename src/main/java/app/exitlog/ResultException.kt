package app.exitlog

/** The name under which HttpUtils imports InvalidResultException. */
typealias ResultException = com.dradenia.android.library.core.utils.exceptions.InvalidResultException

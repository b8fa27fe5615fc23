package background

import forms.FormScopes
import kotlinx.coroutines.CoroutineScope

/** Launches [block] on the IO dispatcher in the application's default scope. */
fun launchIO(block: suspend CoroutineScope.() -> Unit) {
    @Suppress("UNCHECKED_CAST")
    FormScopes.launchIO(block as Function2<Any?, Any?, Any?>)
}

/** Launches [block], a compiled suspend lambda (scope, continuation), on the IO dispatcher. */
fun launchIO(block: Function2<*, *, *>) = FormScopes.launchIO(block)

/*
 * Fold step that keeps the first ThreadContextElement it meets; once the state is non-null, later
 * elements are passed over.
 */
package coroutines.internal

import coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextFinder : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {
    override fun invoke(
        state: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? {
        if (state != null) return state
        return if (element is ThreadContextElement<*>) element else null
    }
}

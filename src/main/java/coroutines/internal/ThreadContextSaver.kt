/*
 * Fold step that applies each ThreadContextElement to the state's context and stores the returned
 * value and the element at the same index, so restoring can walk them back in reverse.
 */
package coroutines.internal

import coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextSaver : (ThreadContextState, CoroutineContext.Element) -> ThreadContextState {
    override fun invoke(state: ThreadContextState, element: CoroutineContext.Element): ThreadContextState {
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val saved = element as ThreadContextElement<Any?>
            state.values[state.index] = saved.updateThreadContext(state.context)
            state.elements[state.index++] = saved
        }
        return state
    }
}

/*
 * Saves and restores thread-local state for the ThreadContextElements in a coroutine context.
 * prepareThreadContext applies each element and returns what is needed to undo it, and
 * updateThreadContext takes that result back and restores each element.
 */
package coroutines.internal

import coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import y5.q60

@JvmField
val NO_THREAD_ELEMENTS = q60("NO_THREAD_ELEMENTS", 3)

fun threadContextElements(context: CoroutineContext): Any = context.fold<Any?>(0, ThreadContextCounter)!!

fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: threadContextElements(context)
    // The counter fold gives 0 for no elements, the element itself for one, and a count from 2 up
    // for more; three elements give 3, which sizes the ThreadContextState that the saver fills.
    return when {
        state == 0 -> NO_THREAD_ELEMENTS
        state is Int -> context.fold(ThreadContextState(context, state), ThreadContextSaver)
        else -> {
            @Suppress("UNCHECKED_CAST")
            (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return // very fast path when there are no thread context elements
        oldState is ThreadContextState -> {
            // Restore in the reverse order of saving
            for (i in oldState.elements.size - 1 downTo 0) {
                oldState.elements[i]!!.restoreThreadContext(oldState.values[i])
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val threadState = context.fold<ThreadContextElement<*>?>(null, ThreadContextFinder) as ThreadContextElement<Any?>
            threadState.restoreThreadContext(oldState)
        }
    }
}

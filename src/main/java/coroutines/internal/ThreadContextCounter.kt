package coroutines.internal

import coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContextCounter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // A non-Int state is the single element found earlier and counts as 1, so the second
            // element gives 2.
            val count = state as? Int ?: 1
            // The first element replaces the initial 0; further elements turn it into a count
            return if (count == 0) element else count + 1
        }
        return state
    }
}

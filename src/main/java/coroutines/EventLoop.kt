/*
 * Counts users of the loop in one Long, weighting an unconfined use as 2^32 and any other use as
 * 1, and runs tasks from a ring buffer created on first enqueue. enqueueTask writes at the tail
 * and doubles the array once the tail meets the head; processNextTask takes the head task, clears
 * its slot, advances the head and runs it, or returns false if nothing is queued.
 */
package coroutines

import coroutines.internal.ArrayQueue

abstract class EventLoop : EventLoopBase() {


    @JvmField
    var useCount = 0L
    @JvmField
    var shutdownRequested = false

    fun delta(unconfined: Boolean): Long = if (unconfined) (1L shl 32) else 1L

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }

    val isUseCountPositive: Boolean
        get() = useCount >= 4_294_967_296L


    open fun shutdown() {

    }



    @JvmField
    var taskQueue: ArrayQueue<EventLoopTask<*>>? = null

    fun enqueueTask(task: EventLoopTask<*>) {
        val queue =
            taskQueue ?: ArrayQueue<EventLoopTask<*>>().also { taskQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // Masking wraps the index correctly only while the array length is a power of two, which
        // doubling keeps.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        if (queue.tail == head) {
            // Ring buffer is full: double it and lay the items out from index 0
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // With 8 slots and head 3, slots 3..7 land at 0..4 and slots 0..2 at 5..7, so head
            // becomes 0 and tail 8.
            elements.copyInto(newElements, 0, head, elements.size)
            val oldElements = queue.elements
            val oldHead = queue.head
            oldElements.copyInto(newElements, oldElements.size - oldHead, 0, oldHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    fun processNextTask(): Boolean {
        val tq = taskQueue ?: return false // all done if no event queue
        val head = tq.head
        var task: EventLoopTask<*>? = null
        if (head != tq.tail) {
            val elements = tq.elements
            task = elements[head] as EventLoopTask<*>
            elements[head] = null
            tq.head = (head + 1) and (elements.size - 1)
        }
        if (task == null) return false
        task.run()
        return true
    }
}

/*
 * Keeps SeqFilePath entries in first-in-first-out order on a LinkedList. enqueue appends at the
 * tail, dequeue removes from the head, and queueLength reports the current count. The list itself
 * is public.
 */
package ai.asleep.asleepsdk.recorder

import java.util.LinkedList
import java.util.NoSuchElementException

class AudioFileQueue {

    val queue = LinkedList<SeqFilePath>()

    /**
     * Returns null instead of throwing when the queue is empty, after printing the exception's
     * stack trace.
     */
    fun dequeue(): SeqFilePath? {
        try {
            return queue.remove()
        } catch (noSuchElementException: NoSuchElementException) {
            noSuchElementException.printStackTrace()
        }
        return null
    }

    fun enqueue(seqFilePath: SeqFilePath) {
        try {
            queue.add(seqFilePath)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    val queueLength: Int
        get() = queue.size
}

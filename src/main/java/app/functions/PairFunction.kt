/*
 * Implements a two-argument function whose behaviour is chosen by mode, with target acting as
 * bound state. Modes 2 and 3 look for the next delimiter in a character sequence at or after a
 * start index and return its position and length, or null when none is found. The final branch
 * folds context elements into a count for a collector, throwing if the emitting job is not the
 * collecting job or a scoped child of it. The remaining modes pass target and both arguments to a
 * single routine.
 */
package app.functions

import com.inmobi.media.Ub
import com.inmobi.media.w6_2

import java.util.NoSuchElementException

import callbacks.ActionFunction
import app.collections.ListOps
import common.CurrencySymbol
import contexts.ContextElement
import flows.CheckedCollector
import jobs.ChildLink
import jobs.JobBase
import jobs.JobHandle
import jobs.JobKey
import ranges.Progression
import ranges.RandomRange
import scopes.ScopedCoroutine
import text.StringMatching
import text.StringSearch

import yads.cd1
import yads.hx2
import yads.jw2
import yads.l22
import yads.o12
import yads.pe2
import yads.px2
import yads.r12
import yads.x8_2

class PairFunction(val target: Any?, val mode: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (mode) {
            0 -> Ub.a(target as Ub, p1 as String, p2 as Map<*, *>)
            1 -> w6_2.a(target as w6_2, p1 as String, p2 as Map<*, *>)
            2 -> {
                // Next delimiter char at or after the start index: (index, length 1)
                val chars = target as CharArray
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                val index = StringSearch.indexOfAny(sequence, chars, startIndex, false)
                if (index < 0) null else CurrencySymbol(index, 1)
            }
            3 -> {
                // Next delimiter string at or after the start index: (index, delimiter length)
                val collection = target as Collection<*>
                val sequence = p1 as CharSequence
                var startIndex = p2 as Int
                val match: CurrencySymbol?
                if (collection.size == 1) {
                    val iterable = collection as Iterable<*>
                    val single: Any?
                    if (iterable is List<*>) {
                        single = ListOps.single(iterable)
                    } else {
                        val iterator = iterable.iterator()
                        if (!iterator.hasNext()) {
                            throw NoSuchElementException("Collection is empty.")
                        }
                        single = iterator.next()
                        if (iterator.hasNext()) {
                            throw IllegalArgumentException("Collection has more than one element.")
                        }
                    }
                    val delimiter = single as String
                    val index = StringSearch.indexOf(sequence, delimiter, startIndex, false, 4)
                    match = if (index >= 0) CurrencySymbol(index, delimiter) else null
                } else {
                    if (startIndex < 0) {
                        startIndex = 0
                    }
                    // With zero or several delimiters, each position from startIndex is tried in
                    // turn. At each position the delimiters are tested in iteration order, and the
                    // first that matches wins, not the longest. An empty collection tests nothing
                    // and ends with null.
                    val progression: Progression = RandomRange(startIndex, sequence.length, 1)
                    val isString = sequence is String
                    val step = progression.step
                    val last = progression.last
                    var found: CurrencySymbol? = null
                    // The loop runs only when the progression is non-empty in its direction; it
                    // stops at the first match or after testing the position equal to last.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            var candidate: String? = null
                            // Example: for the delimiters "a" and "ab" in "xab" from 0, position 0
                            // fails, and at position 1 "a" matches first, giving (1, "a"), which
                            // becomes (1, 1).
                            for (element in collection) {
                                val delimiter = element as String
                                val matches = if (isString) {
                                    StringMatching.regionMatches(delimiter, 0, sequence as String, startIndex, delimiter.length, false)
                                } else {
                                    StringSearch.regionMatches(delimiter, 0, sequence, startIndex, delimiter.length, false)
                                }
                                if (matches) {
                                    candidate = delimiter
                                    break
                                }
                            }
                            if (candidate != null) {
                                found = CurrencySymbol(startIndex, candidate)
                                break
                            }
                            if (startIndex == last) {
                                break
                            }
                            startIndex += step
                        }
                    }
                    match = found
                }
                // Both search paths carry the matched delimiter string, which is turned here into
                // (index, delimiter length).
                if (match != null) CurrencySymbol(match.first, (match.second as String).length) else null
            }
            4 -> cd1.a(target as o12, p1 as Exception, p2 as ActionFunction)
            5 -> hx2.a(target as hx2, p1 as String, p2 as x8_2)
            6 -> jw2.a(target as jw2, p1 as String, p2 as x8_2)
            7 -> pe2.a(target as pe2, p1 as l22, p2 as l22)
            8 -> px2.a(target as px2, p1 as String, p2 as x8_2)
            9 -> r12.a(target as r12, p1 as List<*>, p2 as List<*>)
            else -> {
                // Counts context elements, checking that emissions come from the collecting job
                val collector = target as CheckedCollector
                // p1 is the running count and p2 is the next context element of the emitting
                // context.
                var count = p1 as Int
                val element = p2 as ContextElement
                val key = element.key
                val collectElement = collector.collectContext.get(key)
                // For the job element, the chain of parents is followed up from the emitting job
                // while each one is a ScopedCoroutine, stopping at the collecting job. Ending
                // anywhere else means the emission came from a different coroutine, and the branch
                // throws.
                if (key === JobKey.INSTANCE) {
                    val collectJob = collectElement as JobHandle?
                    var job = element as JobHandle?
                    while (job != null && job !== collectJob && job is ScopedCoroutine) {
                        job = (JobBase.parentHandleUpdater.get(job) as ChildLink?)?.parent
                    }
                    if (job !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + job + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The job element adds to the count only when the collecting context has a job
                    // of its own.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Any other element that is not the same instance as the collector's sets the
                    // count to Int.MIN_VALUE. For example, after three later increments it is
                    // still Int.MIN_VALUE + 3, which is far below zero.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
        }
    }
}

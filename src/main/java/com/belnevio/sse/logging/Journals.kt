/*
 * Defines the log sink that Bio writes through, and its default sink. Each level-named IJournal
 * call turns into write with an android.util.Log priority, a tag and the finished text, so a sink
 * only supplies write. LogcatJournal prints that text to logcat.
 */
package com.belnevio.sse.logging

import android.util.Log

/**
 * The message is formatted only when arguments are given: "50%" with none stays "50%", and "%d
 * items" with 3 gives "3 items"; a null message counts as empty.
 */
private fun text(message: String?, args: Array<out Any?>) = if (args.isEmpty()) message.orEmpty() else message.orEmpty().format(*args)
/**
 * A null throwable gives empty text, so write is still called, with "".
 */
private fun text(t: Throwable?) = t?.let { Log.getStackTraceString(it) }.orEmpty()

/** A log sink of [Bio]: every call ends in [write]. */
interface IJournal {
    fun write(priority: Int, tag: String?, text: String)

    fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, null, text(message, args))
    fun d(t: Throwable?) = write(Log.DEBUG, null, text(t))
    fun e(message: String?, vararg args: Any?) = write(Log.ERROR, null, text(message, args))
    fun e(t: Throwable?) = write(Log.ERROR, null, text(t))
    fun i(message: String?, vararg args: Any?) = write(Log.INFO, null, text(message, args))
    fun i(t: Throwable?) = write(Log.INFO, null, text(t))
    fun v(message: String?, vararg args: Any?) = write(Log.VERBOSE, null, text(message, args))
    fun v(t: Throwable?) = write(Log.VERBOSE, null, text(t))
    fun w(message: String?, vararg args: Any?) = write(Log.WARN, null, text(message, args))
    fun w(t: Throwable?) = write(Log.WARN, null, text(t))
    fun wtf(message: String?, vararg args: Any?) = write(Log.ASSERT, null, text(message, args))
    fun wtf(t: Throwable?) = write(Log.ASSERT, null, text(t))
    fun log(priority: Int, message: String?, vararg args: Any?) = write(priority, null, text(message, args))
    fun log(priority: Int, t: Throwable?) = write(priority, null, text(t))
    // Only this overload passes a tag; every other call passes null, which LogcatJournal turns
    // into "InMobile".
    fun log(priority: Int, tag: String?, message: String?, vararg args: Any?) = write(priority, tag, text(message, args))
    fun trace() {}
}

/** Writes to the Android log under the SDK's tag. */
private object LogcatJournal : IJournal {
    override fun write(priority: Int, tag: String?, text: String) {
        Log.println(priority, tag ?: "InMobile", text)
    }
}

/** The journals [Bio] starts with. */
internal object Journals {
    val journals: List<IJournal> = listOf(LogcatJournal)
}

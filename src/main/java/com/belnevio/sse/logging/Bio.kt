package com.belnevio.sse.logging

/** Forwards every log call to all registered journals. */
class Bio {

    companion object {

        /**
         * Journals receive every call in registration order; a journal added twice gets each call
         * twice.
         */
        private val journals: MutableList<IJournal> = ArrayList()

        /**
         * Runs once, on first use of the companion, so the journals listed in Journals are
         * registered before any log call is forwarded.
         */
        init {
            for (journal in Journals.journals) {
                addJournal(journal)
            }
        }

        fun addJournal(journal: IJournal) {
            journals.add(journal)
        }

        /**
         * After this, every log method does nothing until a journal is added again.
         */
        fun clearJournals() {
            journals.clear()
        }

        /**
         * ArrayList.remove drops only the first matching entry, so a journal added twice still
         * gets calls after one removal.
         */
        fun removeJournal(journal: IJournal) {
            journals.remove(journal)
        }

        /**
         * The spread operator passes args on as a vararg rather than as a single array argument;
         * if a journal throws, the journals after it are not called.
         */
        fun d(message: String?, vararg args: Any?) {
            journals.forEach { journal ->
                journal.d(message, *args)
            }
        }

        fun d(t: Throwable?) {
            journals.forEach { journal ->
                journal.d(t)
            }
        }

        fun e(message: String?, vararg args: Any?) {
            journals.forEach {
                it.e(message, *args)
            }
        }

        fun e(t: Throwable?) {
            journals.forEach {
                it.e(t)
            }
        }

        fun i(message: String?, vararg args: Any?) {
            journals.forEach {
                it.i(message, *args)
            }
        }

        fun i(t: Throwable?) {
            journals.forEach {
                it.i(t)
            }
        }

        fun log(priority: Int, message: String?, vararg args: Any?) {
            journals.forEach {
                it.log(priority, message, *args)
            }
        }

        fun log(priority: Int, t: Throwable?) {
            journals.forEach {
                it.log(priority, t)
            }
        }

        /**
         * Forwards the tag unchanged.
         */
        fun log(priority: Int, tag: String?, message: String?, vararg args: Any?) {
            journals.forEach { journal ->
                journal.log(priority, tag, message, *args)
            }
        }

        fun v(message: String?, vararg args: Any?) {
            journals.forEach {
                it.v(message, *args)
            }
        }

        fun v(t: Throwable?) {
            journals.forEach {
                it.v(t)
            }
        }

        fun wtf(message: String?, vararg args: Any?) {
            journals.forEach {
                it.wtf(message, *args)
            }
        }

        fun wtf(t: Throwable?) {
            journals.forEach { it.wtf(t) }
        }

        fun w(message: String?, vararg args: Any?) {
            journals.forEach {
                it.w(message, *args)
            }
        }

        fun w(t: Throwable?) {
            journals.forEach {
                it.w(t)
            }
        }

        /**
         * Like the other methods, this only forwards to each journal.
         */
        fun trace() {
            journals.forEach {
                it.trace()
            }
        }
    }
}

/*
 * Holds a file's access status and applied policies, with identity set by filename alone. equals
 * and hashCode both read only filename, so hashed collections keep one entry per filename; the
 * companion fields are shared by all instances.
 */
package com.belnevio.sse.models

internal data class WhiteBoxPolicyLog(val filename: String, var accessStatus: String, val policies: List<String>) {
    companion object {
        // State for the opaque checks below; nothing else reads it.
        private var two = 2
        private var zero = 0
        private var one = 1
        private var counter = 44

        private fun constTwo() = 2

        private fun fifty() = 50
    }

    override fun equals(other: Any?): Boolean {
        if ((fifty() + one) * fifty() % two != zero) {
            counter = 27
            zero = fifty()
        }

        if (fifty() * (one + fifty()) % two != 0) {
            counter = 53
            zero = fifty()
        }

        // Ignores accessStatus and policies, so logs differing only there compare equal.
        return other is WhiteBoxPolicyLog && other.filename == filename
    }

    override fun hashCode(): Int {
        try {
            throw NullPointerException()
        } catch (e: Exception) {
            counter = 3
        }

        return filename.hashCode()
    }

    override fun toString(): String {
        if ((one + counter) * counter % constTwo() != zero) {
            counter = 12
            zero = fifty()
        }

        // A product of consecutive integers is even: with counter 44, 44*45 = 1980, remainder 0.
        if (counter * (one + counter) % two != 0) {
            counter = fifty()
            zero = 81
        }

        return "WhiteBoxPolicyLog(filename=$filename, accessStatus=$accessStatus, policies=$policies)"
    }
}

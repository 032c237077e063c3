package com.jaldara.emea.domain.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * Compares and parses dot-separated version strings and caches the app's version name.
 */
object VersionUtil {
    /**
     * Performs a comparison of 2 version strings such as "6.5.0.2.0" and "6.5" and "6.10"
     *
     * @param a Version to compare.
     * @param b Version to compare to.
     * @param returnZeroOnError True will return zero rather than -1 or 1 if a or b is invalid
     *
     * @return A result of >0 if a is greater than b. 0 if they equal and <0 if a is less than b
     */
    fun compareVersionString(a: String, b: String, returnZeroOnError: Boolean): Int {

        // Same version. Just return the equals.
        if (isEqual(a, b)) return 0

        // Create a version bucket, an array of the levels and loop through each version level to do the compare.
        val leftBucket = buildVersionBucket(a)
        val rightBucket = buildVersionBucket(b)

        // contentEquals is null-safe, so two unparseable versions compare equal here and return 0
        // whatever returnZeroOnError says.
        if (leftBucket.contentEquals(rightBucket)) return 0
        // We failed to create a bucket for comparison
        if (leftBucket == null) return if (returnZeroOnError) 0 else -1
        if (rightBucket == null) return if (returnZeroOnError) 0 else 1

        // Iterate up to the length of the longer bucket.
        val maxIterations = Math.max(leftBucket.size, rightBucket.size)
        for (i in 0 until maxIterations) {

            // Left is shorter than right by length. The a version is older. Return -1
            if (i >= leftBucket.size) return -1

            // Right is shorter than left by length. The a version is newer. Return 1
            if (i >= rightBucket.size) return 1

            // We have a value at each position in both buckets. Compute the difference
            val diff = leftBucket[i] - rightBucket[i]
            // Returns the raw difference, not just its sign: "6.10" vs "6.5" gives 5.
            if (diff != 0) return diff
        }

        return 0
    }

    /**
     * Build the version bucket out. Ultimately at each version place we are storing an integer value of that version at that level.
     *
     * @param versionString The version string to build the bucket.
     *
     * @return An int array for each section of the version that exists. IE. 6.5.2.1.0 would build an int array of [6,5,2,1,0]
     */
    private fun buildVersionBucket(versionString: String): IntArray? {
        // Only the empty string is rejected here. A string of only dots such as "." yields an
        // empty bucket, not null.
        if (versionString.isEmpty()) return null

        val splitByDot: List<String> = versionString.split(".")

        // Drop the trailing empty parts.
        val versionArray: Array<String> = splitByDot
                .let { parts: List<String> ->

                    var truncatedParts: List<String> = emptyList()

                    run breaking@{
                        parts
                                .listIterator(parts.size)
                                .apply {
                                    while (this.hasPrevious()) {
                                        if (this.previous().isNotEmpty()) {
                                            // After previous(), nextIndex() is the index of the
                                            // part just read, so +1 keeps everything up to it.
                                            // Example: "6.5.." splits to ["6","5","",""]; the last
                                            // non-empty part is at 1, so take(2) gives ["6","5"].
                                            truncatedParts = parts.take(this.nextIndex() + 1)
                                            return@breaking
                                        }
                                    }
                                }
                    }

                    truncatedParts
                }
                .toTypedArray()

        val bucket = IntArray(versionArray.size)
        try {
            for (i in versionArray.indices) {
                // An empty inner part ("6..5"), a non-digit part or a value past Int range throws,
                // and the whole version is rejected.
                bucket[i] = versionArray[i].toInt()
            }
            return bucket
        } catch (e: NumberFormatException) {
            // A non-numeric part makes the version invalid.
        }

        return null
    }

    /**
     * Checks if 2 nullable values are equal or not.
     *
     * @param a one nullable value of a strict type.
     * @param b the object or primitive being compared against.
     *
     * @return True if this is the same reference or the value equals. False otherwise.
     */
    fun isEqual(a: Any?, b: Any): Boolean {
        return if (a === b) {
            true
        } else {
            // b is non-null, so a null a is never equal.
            a != null && a == b
        }
    }

    //Field for storing the app version
    private var sAppVersion: String? = null

    /**
     * Get the app version
     * @param context The Application context
     * @return The version name without any suffix after "-", or an empty string if the package is not found
     */
    fun getAppVersion(context: Context): String {

        // The first result is kept for the life of the process, including an empty string when the
        // package was not found.
        if (sAppVersion != null) return sAppVersion as String

        val version: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        sAppVersion = if (!version.contains("-")) {
            version
        } else {
            // Drops everything from the first "-": "6.5.0-beta" becomes "6.5.0".
            version.substring(0, version.indexOf("-"))
        }
        return sAppVersion as String
    }
}

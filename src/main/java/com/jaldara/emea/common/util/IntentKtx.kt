package com.jaldara.emea.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

/**
 * Tries to start an activity with [Intent.ACTION_VIEW] of an [Uri], optionally restricted to
 * [packageName] (e.g Chrome) and optionally using [flags].
 *
 * @param uri the [Uri] to be launched.
 * @param packageName the package name where the [ACTION_VIEW] will be started. Null for
 * [ACTION_VIEW] with implicit apps rather than explicit.
 * @param flags any flags associated with the [Intent], as per [Intent.addFlags].
 *
 * @return A [Result] which is success when the [ACTION_VIEW] could start, or failure otherwise.
 */
fun Context.startIntentActionViewCatching(
    uri: Uri,
    packageName: String? = null,
    flags: Int = 0
) = runCatching {
    // Failures from startActivity, such as no app able to handle the Uri, come back as a failed
    // Result instead of throwing.
    Intent(Intent.ACTION_VIEW, uri).apply {
        // A null package keeps the intent implicit, so the system chooses the handling app.
        packageName?.let(::setPackage)
        // Zero means no extra flags, so addFlags is skipped.
        if (flags != 0)
            addFlags(flags)
    }.run(::startActivity)
}

/**
 * @see [startIntentActionViewCatching]
 */
fun Activity.startIntentActionViewCatching(
    uri: Uri,
    packageName: String? = null,
    flags: Int = 0
): Result<Unit> = (this as Context)
    .startIntentActionViewCatching(uri, packageName, flags)

/**
 * @see [startIntentActionViewCatching]
 */
fun Fragment.startIntentActionViewCatching(
    uri: Uri,
    packageName: String? = null,
    flags: Int = 0
): Result<Unit> = activity
    ?.startIntentActionViewCatching(uri, packageName, flags)
    ?: Result.failure(NullPointerException())

/**
 * @see [startIntentActionViewCatching]
 */
fun Context.startIntentWithActionCatching(
    action: String,
    additionalTreatment: (Intent) -> Unit = {}
): Result<Unit> = runCatching {
    // additionalTreatment runs before startActivity, so anything it sets is part of the launched
    // intent. Its exceptions also become a failed Result.
    Intent(action)
        .apply { additionalTreatment.invoke(this) }
        .run(::startActivity)
}

/**
 * @see [startIntentWithActionCatching]
 */
fun Activity.startIntentWithActionCatching(
    action: String,
    additionalTreatment: (Intent) -> Unit = {}
): Result<Unit> = (this as Context)
    .startIntentWithActionCatching(action, additionalTreatment)

/**
 * @see [startIntentWithActionCatching]
 */
fun Fragment.startIntentWithActionCatching(
    action: String,
    additionalTreatment: (Intent) -> Unit = {}
): Result<Unit> = activity
    ?.startIntentWithActionCatching(action, additionalTreatment)
    ?: Result.failure(NullPointerException())

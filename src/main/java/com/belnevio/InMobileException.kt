package com.belnevio

/**
 * An SDK failure. [message] is the error tag callers compare (e.g. "INIT_PARAMETER_CHANGED_ERROR"),
 * [errorCode] the numeric id and [errorMessage] the readable text. Wrapped failures keep their cause.
 */
open class InMobileException(
    val code: String,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message ?: code, cause) {
    var errorCode: String? = null
        private set
    var errorMessage: String? = null
        private set

    constructor(tag: String, errorId: String, errorMessage: String) : this(tag) {
        errorCode = errorId
        this.errorMessage = errorMessage
    }

    /** Puts [code] in front of the error code, so the step that failed can be told apart. */
    fun prependCode(code: String): InMobileException {
        errorCode = errorCode?.let { "$code-$it" } ?: code
        return this
    }
}

/** A missing or invalid argument of a public call. */
class InvalidParameterException(tag: String, errorId: String, errorMessage: String) :
    InMobileException(tag, errorId, errorMessage)

/** The SDK is not licensed for the call. */
class SDKLicenseException(tag: String, errorId: String, errorMessage: String) :
    InMobileException(tag, errorId, errorMessage)

/** The device is not registered yet. */
class SdkNotRegisteredException(tag: String, errorId: String, errorMessage: String) :
    InMobileException(tag, errorId, errorMessage)

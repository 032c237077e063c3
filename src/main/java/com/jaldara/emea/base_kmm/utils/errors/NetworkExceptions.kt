package com.jaldara.emea.base_kmm.utils.errors

/** A request failed with no usable API error (an unlisted status or a transport failure). */
class UnknownNetworkException : StarbucksException()

class NoNetworkException : StarbucksException()

class NoServerResponseException : StarbucksException()

class MaxCartLimitReachedException : StarbucksException()

class UserNotSignedInException : StarbucksException()

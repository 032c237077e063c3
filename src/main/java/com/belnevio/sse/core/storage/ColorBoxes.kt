package com.belnevio.sse.core.storage

/** The encrypted stores: [index] orders them, [uuid] names the preference file, [key] the AES key alias. */
enum class ColorBoxes(val index: Int, val uuid: String, val key: String) {
    COLORBOX_BLACK(0, "5c0b7f2e-1a4d-4e65-9b8e-8d1f0f7a2c31", "COLORBOX_BLACK_KEY"),
    COLORBOX_GREY(1, "a3e9d6c4-72b8-4f1e-a0d5-3c6b9e4f8a17", "COLORBOX_GREY_KEY"),
}

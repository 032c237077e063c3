/*
 * JSON conversion by reflective Type; the Class overload just widens to Type and delegates.
 */
package com.belnevio.sse.serialization

import java.lang.reflect.Type

interface IJsonSerializer {
    fun <T> deserialize(json: String, type: Type): T
    fun <T> serialize(obj: T, type: Type): String

    fun <T> deserialize(json: String, clazz: Class<T>): T = deserialize(json, clazz as Type)
}

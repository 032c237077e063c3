package com.belnevio.sse.serialization.adapters

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Serializes a value by its runtime class instead of its declared type. */
internal class InterfaceSerializer<T: Any>: JsonSerializer<T> {
    // Counter bookkeeping that has no effect on the serialized output.
    companion object {
        @JvmField var interfaceDivisor = 2; @JvmField var interfaceRemainder = 0; @JvmField var interfaceCounterA = 78; @JvmField var interfaceCounterB = 1

        @JvmStatic fun baseValue(): Int = 1
        @JvmStatic fun resetValue(): Int = 79
    }
    /**
     * If the value, its declared type or the context is null, the result is JSON null.
     */
    override fun serialize(src: T?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        if((interfaceCounterB+interfaceCounterA) * interfaceCounterA % interfaceDivisor  !=  interfaceRemainder){
            interfaceCounterA = resetValue(); interfaceRemainder = 15
        }
        return when {
            // Passing the runtime class makes Gson pick the adapter for the concrete type, so
            // fields beyond the declared type are written.
            src == null || context == null || typeOfSrc == null -> JsonNull.INSTANCE
            else -> context.serialize(src, src::class.java)
        }
    }
}

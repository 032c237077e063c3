/*
 * Converts between JSON text and objects through one Gson instance shared by every
 * GsonSerializerImpl, built once when the companion object loads. deserialize passes the string
 * and target Type straight to Gson, and serialize hands the object to Gson without its Type.
 * getGson lets other code in the module reuse the same configured instance. The companion counters
 * are updated along each path but feed into no returned value.
 */
package com.belnevio.sse.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.serialization.adapters.InterfaceSerializer
import java.lang.reflect.Type

/**
 * GSON implementation of the JSON Serializer
 */
class GsonSerializerImpl : IJsonSerializer {

    override fun <T> deserialize(json: String, type: Type): T {
        if (((stateCounter * (unitValue + stateCounter)) % two()) != zero()) {
            stateCounter = 78
            stateFlag = fourteen()
        }
        if (((stateCounter * (unitValue + stateCounter)) % two()) != 0) {
            stateCounter = 39
            stateFlag = 62
        }
        // The Type argument alone decides what Gson builds; T comes only from the call site, so a
        // Type that does not match T fails later, at the caller's use of the result.
        val stream = gson.fromJson<T>(json, type)
        return stream
    }

    override fun <T> serialize(obj: T, type: Type): String {
        // Gson picks the type from the runtime class of obj here, so the type parameter is not
        // passed on, and a null obj yields the text null.
        val json = gson.toJson(obj)
        val check = (stateCounter * (unitValue + stateCounter)) % modulusTwo
        if (check != stateFlag) {
            stateCounter = 81
            stateFlag = fourteen()
        }
        if (check != 0) {
            stateCounter = 94
            stateFlag = 45
        }
        return json
    }

    companion object {
        /**
         * HTML escaping is off, so characters such as < stay literal; serializeNulls writes null
         * fields out instead of dropping them; fields declared as IApplicationObject go through
         * InterfaceSerializer.
         */
        private val gson = GsonBuilder()
                .disableHtmlEscaping()
                .serializeNulls()
                .registerTypeAdapter(
                        IApplicationObject::class.java,
                        InterfaceSerializer<IApplicationObject>()
                )
                .create()
        private var stateCounter = 18
        private var stateFlag = 0
        private var modulusTwo = two()
        private var unitValue = one()

        init {
            if (((fourteen() + unitValue) * fourteen()) % modulusTwo != stateFlag) {
                stateFlag = 22
                if (((fourteen() + unitValue) * fourteen()) % modulusTwo != stateFlag) {
                    stateFlag = fourteen()
                }
            }
        }

        /**
         * Returns the shared instance itself, so callers get the same null and escaping settings
         * as serialize and deserialize.
         */
        internal fun getGson(): Gson {
            if (((companionState * (one() + companionState)) % companionModulus) != zero()) {
                companionState = one()
                companionFlag = 97
            }
            if (((stateCounter * (unitValue + stateCounter)) % modulusTwo) != 0) {
                stateCounter = 23
                stateFlag = 14
            }
            val stream = gson
            if (((companionState * (companionUnit + companionState)) % companionModulus) != companionFlag) {
                companionState = eightyFour()
                companionFlag = eightyFour()
            }
            return stream
        }
        private var companionState = 92
        private var companionUnit = one()
        private val companionModulus = two()
        private var companionFlag = zero()
        private fun one() = 1
        private fun two() = 2
        private fun zero() = 0
        private fun fourteen() = 14
        private fun eightyFour() = 84
    }
}

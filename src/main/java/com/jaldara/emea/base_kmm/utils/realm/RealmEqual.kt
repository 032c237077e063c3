/*
 * Lets Realm model classes compare themselves field by field. Each implementer lists its values in
 * compareValues, and equalValues walks both lists by position. A nested Realm object is compared
 * through its own equalValues, a RealmList element by element, and any other value with ==.
 */
package com.jaldara.emea.base_kmm.utils.realm

import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject

interface RealmEqual<T : TypedRealmObject> {
    /**
     * Values are matched by index, so both sides must list their fields in the same order.
     */
    fun compareValues(): List<Any?>

    private fun compare(value1: Any?, value2: Any?): Boolean {
        return if (value1 is RealmObject || value1 is EmbeddedRealmObject) {
            // A nested object that does not implement RealmEqual, or whose class differs from the
            // other side's, throws instead of returning false.
            if (value1 is RealmEqual<*> && value2 is RealmEqual<*>) {
                if (value1::class == value2::class) {
                    value1.equalValues(value2)
                } else throw RuntimeException("generic logic failed")
            } else {
                throw RuntimeException("incompatible type to compare ${value1::class}")
            }
        } else if (value1 is RealmList<*>) {
            // value2 is cast to RealmList; sizes must match before the elements are compared
            // recursively.
            if (value1.size == (value2 as RealmList<*>).size) {
                value1.forEachIndexed { index, any ->
                    if (!compare(any, value2[index])) {
                        return false
                    }
                }
                true
            } else {
                false
            }
        } else {
            value1 == value2
        }

    }

    fun equalValues(otherObject: RealmEqual<*>): Boolean {
        val values = compareValues()
        val otherValues = otherObject.compareValues()
        // Different counts return false without comparing any element.
        if (values.size != otherValues.size) {
            return false
        }
        values.forEachIndexed { i, it ->
            if (!compare(it, otherValues[i])) {
                return false
            }
        }
        return true
    }
}

package com.jaldara.emea.base_kmm.utils.realm

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

/**
 * Builds a Realm query from conditions added in order. Two conditions in a row are joined with
 * AND unless and()/or() is called between them; values always travel as query arguments.
 */
class RealmFilter<T : TypedRealmObject>(
    private val realm: TypedRealm,
    private val clazz: KClass<T>,
    private val args: MutableList<Any?> = mutableListOf(),
) {
    private val parts = mutableListOf<String>()
    private val sorts = mutableListOf<Pair<String, io.realm.kotlin.query.Sort>>()
    private var limit: Int? = null

    private fun condition(text: String) {
        if (parts.isNotEmpty() && parts.last() != "AND" && parts.last() != "OR") parts += "AND"
        parts += text
    }

    private fun arg(value: Any?): String {
        args += value
        return "$${args.size - 1}"
    }

    fun equalTo(field: String, value: Any?, case: Case = Case.SENSITIVE) =
        condition("$field ==${case.value} ${arg(value)}")

    fun notEqualTo(field: String, value: Any?, case: Case = Case.SENSITIVE) =
        condition("$field !=${case.value} ${arg(value)}")

    fun contains(field: String, value: String, case: Case = Case.SENSITIVE) =
        condition("$field CONTAINS${case.value} ${arg(value)}")

    fun greaterThan(field: String, value: Any) = condition("$field > ${arg(value)}")

    fun lessThan(field: String, value: Any) = condition("$field < ${arg(value)}")

    /** Matches when field equals any of the values; an empty list matches nothing. */
    fun inList(field: String, values: List<Any?>) =
        condition(if (values.isEmpty()) "FALSEPREDICATE" else values.joinToString(" OR ", "(", ")") { "$field == ${arg(it)}" })

    /** A raw Realm query; its $0, $1, ... refer to its own args. */
    fun query(predicate: String, vararg queryArgs: Any?) {
        val offset = args.size
        args.addAll(queryArgs)
        condition("(" + Regex("\\$(\\d+)").replace(predicate) { "$" + (it.groupValues[1].toInt() + offset) } + ")")
    }

    /** The conditions added by init, in parentheses. */
    fun group(init: (RealmFilter<T>) -> Unit) {
        val inner = RealmFilter(realm, clazz, args).apply(init)
        if (inner.parts.isNotEmpty()) condition(inner.parts.joinToString(" ", "(", ")"))
    }

    fun and() {
        parts += "AND"
    }

    fun or() {
        parts += "OR"
    }

    /** Earlier sort calls take precedence over later ones. */
    fun sort(field: String, sort: Sort = Sort.ASC) {
        sorts += field to if (sort == Sort.DESC) io.realm.kotlin.query.Sort.DESCENDING else io.realm.kotlin.query.Sort.ASCENDING
    }

    fun limit(count: Int) {
        limit = count
    }

    fun findAll(): RealmQuery<T> {
        var query = realm.query(clazz, parts.joinToString(" ").ifEmpty { "TRUEPREDICATE" }, *args.toTypedArray())
        if (sorts.isNotEmpty()) query = query.sort(sorts.first(), *sorts.drop(1).toTypedArray())
        limit?.let { query = query.limit(it) }
        return query
    }
}

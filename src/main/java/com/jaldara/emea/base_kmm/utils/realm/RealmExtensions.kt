/*
 * Helpers that run a block against a Realm and rethrow any Throwable as RealmDebugOnlyException,
 * carrying the original message and stack trace. The configuration overload also opens the realm
 * and closes it afterwards. The where functions apply an init block to a RealmFilter for a class
 * and return its findAll query.
 */
package com.jaldara.emea.base_kmm.utils.realm

import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

/**
 * Errors from Realm.open itself happen outside the try and are not wrapped; once open, the realm
 * is closed on both success and failure.
 */
@Throws(RealmDebugOnlyException::class)
inline fun <T> RealmConfiguration.use(action: Realm.() -> T): T =
    Realm.open(this)
        .let { realm ->
            try {
                action(realm)
            } catch (exception: Throwable) {
                try {
                    // Close is attempted here and again in finally; errors from either attempt are
                    // swallowed so the wrapped exception still propagates.
                    realm.takeIf { !realm.isClosed() }?.close()
                } catch (ignore: Throwable) {
                }
                throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
            } finally {
                try {
                    realm.close()
                } catch (ignore: Throwable) {
                }
            }
        }

/**
 * Unlike the configuration overload, this neither opens nor closes the realm.
 */
@Throws(RealmDebugOnlyException::class)
fun <T> Realm.use(action: () -> T): T = try {
    action()
} catch (exception: Throwable) {
    throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + exception.message + "\n" + exception.stackTraceToString())
}

/**
 * init runs on the filter before findAll builds the query; the default lambda adds nothing.
 */
fun <T : TypedRealmObject> TypedRealm.where(
    clazz: KClass<T>,
    init: RealmFilter<T>.() -> Unit = {}
) = RealmFilter(this, clazz)
    .apply(init)
    .findAll()

/**
 * Reified form: where<Foo> { ... } passes Foo::class to the overload above.
 */
inline fun <reified T : TypedRealmObject> TypedRealm.where(
    noinline init: RealmFilter<T>.() -> Unit = {}
): RealmQuery<T> = where(T::class, init)

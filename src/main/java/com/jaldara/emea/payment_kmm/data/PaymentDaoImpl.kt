/*
 * Reads and writes payment method records in a Realm database and converts stored
 * PaymentMethodEntity objects into PaymentMethod domain values on the way out. Queries go through
 * the where helper. Writes run inside realm.write transactions. Single entries are matched on the
 * field named by TABLE_PAYMENT_ID. storeUserPaymentMethods replaces the whole stored set, while
 * storeUserPaymentMethod inserts or overwrites one entry.
 */
package com.jaldara.emea.payment_kmm.data

import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.utils.errors.RealmDebugOnlyException
import com.jaldara.emea.base_kmm.utils.realm.where
import com.jaldara.emea.payment_kmm.data.vo.PaymentMethodEntity
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PaymentDaoImpl(
    private val realm: Realm
) : PaymentDao {

    // Every Realm failure is rethrown as RealmDebugOnlyException carrying the original message and stack trace.
    override suspend fun getUserPaymentMethods(): List<PaymentMethod> = try {
        realm.where<PaymentMethodEntity>().find().map(PaymentMethodEntity::toDomainModel)
    } catch (e: Throwable) {
        throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
    }

    /**
     * The try only wraps building the flow, because the map step runs lazily, so errors raised
     * later while collecting the flow are not converted here.
     */
    override fun flowUserPaymentMethods(): Flow<List<PaymentMethod>> = try {
        realm.where<PaymentMethodEntity>().asFlow()
            .map { it.list.map(PaymentMethodEntity::toDomainModel) }
    } catch (e: Throwable) {
        throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
    }

    override suspend fun getUserPaymentMethod(paymentMethodId: String):
            PaymentMethod? = try {
        realm.where<PaymentMethodEntity> {
            equalTo(TABLE_PAYMENT_ID, paymentMethodId)
        }.first().find()?.toDomainModel()
    } catch (e: Throwable) {
        throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
    }

    override suspend fun storeUserPaymentMethods(paymentMethods: List<PaymentMethodEntity>) {
        try {
            realm.write {
                // Deleting everything and copying the new list in the same transaction makes the
                // stored set exactly equal to paymentMethods, and an empty list leaves nothing
                // stored.
                delete(where<PaymentMethodEntity>().find())
                paymentMethods.forEach {
                    // With UpdatePolicy.ALL, an object whose primary key already exists is
                    // overwritten instead of being rejected as a duplicate.
                    copyToRealm(it, updatePolicy = UpdatePolicy.ALL)
                }
            }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    override suspend fun storeUserPaymentMethod(paymentMethod: PaymentMethodEntity) {
        try {
            realm.write {
                copyToRealm(paymentMethod, updatePolicy = UpdatePolicy.ALL)
            }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    override suspend fun deleteUserPaymentMethods(ids: ArrayList<String>) {
        try {
            realm.write {
                delete(
                    where<PaymentMethodEntity> {
                        // Ids with no stored match are skipped, and an empty list deletes nothing.
                        inList(TABLE_PAYMENT_ID, ids)
                    }
                )
            }
        } catch (e: Throwable) {
            throw RealmDebugOnlyException("VISIBLE ONLY IN TEST BUILD !!!!" + e.message + "\n" + e.stackTraceToString())
        }
    }

    companion object {
        /**
         * This string is used in every query filter, so it must match the property name in
         * PaymentMethodEntity.
         */
        const val TABLE_PAYMENT_ID = "paymentMethodId"
    }
}

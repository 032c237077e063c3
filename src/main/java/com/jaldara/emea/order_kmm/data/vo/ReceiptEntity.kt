@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.realm.RealmEqual
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.internal.CollectionOperatorType
import io.realm.kotlin.internal.ManagedRealmList
import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.getRealmObjectReference
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.JvmMemAllocator
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmObjectInterop
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.asLink
import io.realm.kotlin.internal.platform.realmObjectCompanionOrNull
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.internal.schema.createPropertyInfo
import io.realm.kotlin.internal.toRealmObject
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/**
 * When the object reference is null the instance is unmanaged and every property reads and writes
 * its own backing field. Once it is set, reads and writes go straight to the database row, and the
 * backing fields are no longer consulted.
 */
public class ReceiptEntity : RealmObject, RealmEqual<ReceiptEntity>, RealmObjectInternal {
    /**
     * Null until the object is managed. Every accessor below branches on this value, so it decides
     * where data lives.
     */
    public override var `io_realm_kotlin_objectReference`: RealmObjectReference<ReceiptEntity>? = null

    public var orderToken: String = ""
        get() = `io_realm_kotlin_objectReference`?.let {
            val realmValue = RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, it.objectPointer, it.propertyInfoOrThrow("orderToken").key__EmY2nY)
            val transport = if (realmValue.type == ValueType.RLM_TYPE_NULL.nativeValue) null else realmValue.getString()
            // The Kotlin type is non-nullable, so a stored null cannot be returned. It surfaces as
            // NullPointerException rather than as an empty token.
            if (transport == null) throw NullPointerException() else transport
        } ?: field
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                // Writing through an invalidated or closed reference fails here, before any native
                // memory is allocated.
                it.checkValid()
                val propertyKey = it.propertyInfoOrThrow("orderToken").key__EmY2nY
                val sharedSchema = it.metadata
                val priKeyPropKey = sharedSchema.primaryKeyProperty?.key__EmY2nY
                // A primary key cannot be changed after the object is managed. The companion
                // declares no primary key, so this branch only fires if the runtime schema says
                // otherwise.
                if (priKeyPropKey != null && PropertyKey.equals_impl(propertyKey, priKeyPropKey)) {
                    val priKeyPropName = requireNotNull(sharedSchema.get_XxIY2SY(priKeyPropKey.unbox_impl())).name
                    throw IllegalArgumentException("Cannot update primary key property '${it.className}.$priKeyPropName'")
                }
                // This allocator holds the native copy of the value only for the duration of one
                // write. It must be freed afterwards or the memory leaks.
                val transport = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey_WQPMd18(it, propertyKey, transport.stringTransport_ajuLxiE(value))
                transport.free()
            } ?: run {
                field = value
            }
        }

    public var createdAt: Long = 0L
        get() = `io_realm_kotlin_objectReference`?.let {
            val realmValue = RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, it.objectPointer, it.propertyInfoOrThrow("createdAt").key__EmY2nY)
            val transport = if (realmValue.type == ValueType.RLM_TYPE_NULL.nativeValue) null else realmValue.getInteger()
            // A stored null throws, matching the non-nullable Long type.
            if (transport == null) throw NullPointerException() else transport
        } ?: field
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                it.checkValid()
                val propertyKey = it.propertyInfoOrThrow("createdAt").key__EmY2nY
                val sharedSchema = it.metadata
                val priKeyPropKey = sharedSchema.primaryKeyProperty?.key__EmY2nY
                if (priKeyPropKey != null && PropertyKey.equals_impl(propertyKey, priKeyPropKey)) {
                    val priKeyPropName = requireNotNull(sharedSchema.get_XxIY2SY(priKeyPropKey.unbox_impl())).name
                    throw IllegalArgumentException("Cannot update primary key property '${it.className}.$priKeyPropName'")
                }
                val transport = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey_WQPMd18(it, propertyKey, transport.longTransport_ajuLxiE(value))
                transport.free()
            } ?: run {
                field = value
            }
        }

    public var minimumWait: Int = 0
        get() = `io_realm_kotlin_objectReference`?.let {
            val realmValue = RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, it.objectPointer, it.propertyInfoOrThrow("minimumWait").key__EmY2nY)
            // The column is a 64-bit integer and is narrowed to Int on read. For example, a stored
            // 2147483648 reads back as -2147483648.
            val transport = if (realmValue.type == ValueType.RLM_TYPE_NULL.nativeValue) null else realmValue.getInteger()
            if (transport == null) throw NullPointerException() else transport
        }?.toInt() ?: field
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                it.checkValid()
                val propertyKey = it.propertyInfoOrThrow("minimumWait").key__EmY2nY
                val sharedSchema = it.metadata
                val priKeyPropKey = sharedSchema.primaryKeyProperty?.key__EmY2nY
                if (priKeyPropKey != null && PropertyKey.equals_impl(propertyKey, priKeyPropKey)) {
                    val priKeyPropName = requireNotNull(sharedSchema.get_XxIY2SY(priKeyPropKey.unbox_impl())).name
                    throw IllegalArgumentException("Cannot update primary key property '${it.className}.$priKeyPropName'")
                }
                val transport = JvmMemTrackingAllocator()
                // Widened to Long because the column is a 64-bit integer. Any Int round-trips
                // unchanged.
                RealmObjectHelper.setValueTransportByKey_WQPMd18(it, propertyKey, transport.longTransport_ajuLxiE(value.toLong()))
                transport.free()
            } ?: run {
                field = value
            }
        }

    public var maximumWait: Int = 0
        get() = `io_realm_kotlin_objectReference`?.let {
            val realmValue = RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, it.objectPointer, it.propertyInfoOrThrow("maximumWait").key__EmY2nY)
            val transport = if (realmValue.type == ValueType.RLM_TYPE_NULL.nativeValue) null else realmValue.getInteger()
            if (transport == null) throw NullPointerException() else transport
        }?.toInt() ?: field
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                it.checkValid()
                val propertyKey = it.propertyInfoOrThrow("maximumWait").key__EmY2nY
                val sharedSchema = it.metadata
                val priKeyPropKey = sharedSchema.primaryKeyProperty?.key__EmY2nY
                if (priKeyPropKey != null && PropertyKey.equals_impl(propertyKey, priKeyPropKey)) {
                    val priKeyPropName = requireNotNull(sharedSchema.get_XxIY2SY(priKeyPropKey.unbox_impl())).name
                    throw IllegalArgumentException("Cannot update primary key property '${it.className}.$priKeyPropName'")
                }
                val transport = JvmMemTrackingAllocator()
                // Same widening as minimumWait. Only the read side can lose range.
                RealmObjectHelper.setValueTransportByKey_WQPMd18(it, propertyKey, transport.longTransport_ajuLxiE(value.toLong()))
                transport.free()
            } ?: run {
                field = value
            }
        }

    public var pricing: ReceiptPricingEntity? = null
        get() {
            // An unmanaged instance keeps whatever object was assigned, managed or not.
            val reference = `io_realm_kotlin_objectReference` ?: return field
            reference.checkValid()
            val propertyKey = reference.propertyInfoOrThrow("pricing").key__EmY2nY
            val `$this` = reference.objectPointer
            // An empty link means no pricing is set. This is the only way this getter returns null
            // for a managed object.
            return if (RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, `$this`, propertyKey).type == ValueType.RLM_TYPE_NULL.nativeValue) {
                null
            } else {
                RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, `$this`, propertyKey)
                        .asLink()
                        .toRealmObject(ReceiptPricingEntity::class, reference.mediator, reference.owner)
                        as ReceiptPricingEntity
            }
        }
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                // This cache is shared across one copy so that an object reached twice in the
                // graph is inserted once, not duplicated.
                val cache = mutableMapOf<BaseRealmObject, BaseRealmObject>()
                it.checkValid()
                val propertyKey = it.propertyInfoOrThrow("pricing").key__EmY2nY
                it.checkValid()
                val mediator = it.mediator
                val owner = it.owner
                var realmObject: BaseRealmObject? = value
                if (realmObject != null) {
                    val existingReference = realmObject.getRealmObjectReference()
                    if (existingReference != null) {
                        // A managed value must belong to the same live realm version as this
                        // object. Objects from another realm or from a frozen snapshot are
                        // rejected, not silently re-linked.
                        if (existingReference.owner != owner) {
                            throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                        }
                    } else {
                        // An unmanaged value is copied in, and the link points at the copy, not at
                        // the caller's instance. UpdatePolicy.ALL overwrites existing rows that
                        // match by primary key.
                        realmObject = copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, UpdatePolicy.ALL, cache)
                    }
                }
                val transport = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey_WQPMd18(it, propertyKey,
                        transport.realmObjectTransport_ajuLxiE(realmObject?.getRealmObjectReference() as RealmObjectInterop?))
                transport.free()
            } ?: run {
                field = value
            }
        }

    public var store: ReceiptStoreEntity? = null
        get() {
            // Same rules as pricing: an unmanaged instance returns the assigned field, and a
            // managed one follows the stored link.
            val reference = `io_realm_kotlin_objectReference` ?: return field
            reference.checkValid()
            val propertyKey = reference.propertyInfoOrThrow("store").key__EmY2nY
            val `$this` = reference.objectPointer
            return if (RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, `$this`, propertyKey).type == ValueType.RLM_TYPE_NULL.nativeValue) {
                null
            } else {
                RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, `$this`, propertyKey)
                        .asLink()
                        .toRealmObject(ReceiptStoreEntity::class, reference.mediator, reference.owner)
                        as ReceiptStoreEntity
            }
        }
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                val cache = mutableMapOf<BaseRealmObject, BaseRealmObject>()
                it.checkValid()
                val propertyKey = it.propertyInfoOrThrow("store").key__EmY2nY
                it.checkValid()
                val mediator = it.mediator
                val owner = it.owner
                var realmObject: BaseRealmObject? = value
                if (realmObject != null) {
                    val existingReference = realmObject.getRealmObjectReference()
                    if (existingReference != null) {
                        // The same ownership rule as pricing applies here. Objects must first be
                        // brought into this realm's current version.
                        if (existingReference.owner != owner) {
                            throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                        }
                    } else {
                        // Only unmanaged stores are copied. A store already managed by this realm
                        // is linked as it is.
                        realmObject = copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, UpdatePolicy.ALL, cache)
                    }
                }
                val transport = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey_WQPMd18(it, propertyKey,
                        transport.realmObjectTransport_ajuLxiE(realmObject?.getRealmObjectReference() as RealmObjectInterop?))
                transport.free()
            } ?: run {
                field = value
            }
        }

    public var isLocal: Boolean = false
        get() = `io_realm_kotlin_objectReference`?.let {
            val realmValue = RealmInterop.realm_get_value_Kih35ds(JvmMemAllocator, it.objectPointer, it.propertyInfoOrThrow("isLocal").key__EmY2nY)
            val transport = if (realmValue.type == ValueType.RLM_TYPE_NULL.nativeValue) null else realmValue.get_boolean()
            // A stored null throws, since the Boolean is non-nullable.
            if (transport == null) throw NullPointerException() else transport
        } ?: field
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                it.checkValid()
                val propertyKey = it.propertyInfoOrThrow("isLocal").key__EmY2nY
                val sharedSchema = it.metadata
                val priKeyPropKey = sharedSchema.primaryKeyProperty?.key__EmY2nY
                if (priKeyPropKey != null && PropertyKey.equals_impl(propertyKey, priKeyPropKey)) {
                    val priKeyPropName = requireNotNull(sharedSchema.get_XxIY2SY(priKeyPropKey.unbox_impl())).name
                    throw IllegalArgumentException("Cannot update primary key property '${it.className}.$priKeyPropName'")
                }
                val transport = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey_WQPMd18(it, propertyKey, transport.booleanTransport_ajuLxiE(value))
                transport.free()
            } ?: run {
                field = value
            }
        }

    public var products: RealmList<ReceiptProductEntity> = realmListOf<ReceiptProductEntity>()
        get() = `io_realm_kotlin_objectReference`?.let {
            val elementClass = ReceiptProductEntity::class
            val companion = elementClass.realmObjectCompanionOrNull()
            // This picks how list elements are read. Classes without a Realm companion are
            // primitives or RealmAny, embedded classes get the embedded operator, and all others
            // are links to rows.
            val operatorType = if (companion == null) {
                if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY else CollectionOperatorType.PRIMITIVE
            } else if (companion.`io_realm_kotlin_classKind` == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            // The returned list is live and backed by the database, not a snapshot. Later writes
            // show through it.
            RealmObjectHelper.getListByKey(it, it.propertyInfoOrThrow("products"), elementClass, operatorType)
        } ?: field
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                val elementClass = ReceiptProductEntity::class
                val companion = elementClass.realmObjectCompanionOrNull()
                val operatorType = if (companion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY else CollectionOperatorType.PRIMITIVE
                } else if (companion.`io_realm_kotlin_classKind` == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                val list = RealmObjectHelper.getListByKey(it, it.propertyInfoOrThrow("products"), elementClass, operatorType)
                // Only replace the contents when a different list is assigned
                if (value !is ManagedRealmList<*> || !RealmInterop.realm_equals(list.nativePointer, value.nativePointer)) {
                    list.clear()
                    // After clear the size is 0, so insertion starts at index 0. Unmanaged product
                    // objects are copied in with UpdatePolicy.ALL.
                    list.operator.insertAll(list.size, value, UpdatePolicy.ALL, mutableMapOf())
                }
            } ?: run {
                field = value
            }
        }

    public var receiptLines: RealmList<String> = realmListOf<String>()
        get() = `io_realm_kotlin_objectReference`?.let {
            val elementClass = String::class
            val companion = elementClass.realmObjectCompanionOrNull()
            val operatorType = if (companion == null) {
                if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY else CollectionOperatorType.PRIMITIVE
            } else if (companion.`io_realm_kotlin_classKind` == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            // The strings are stored as a primitive list, so the operator resolves to PRIMITIVE.
            RealmObjectHelper.getListByKey(it, it.propertyInfoOrThrow("receiptLines"), elementClass, operatorType)
        } ?: field
        set(value) {
            `io_realm_kotlin_objectReference`?.let {
                val elementClass = String::class
                val companion = elementClass.realmObjectCompanionOrNull()
                val operatorType = if (companion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY else CollectionOperatorType.PRIMITIVE
                } else if (companion.`io_realm_kotlin_classKind` == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                val list = RealmObjectHelper.getListByKey(it, it.propertyInfoOrThrow("receiptLines"), elementClass, operatorType)
                // Only replace the contents when a different list is assigned
                if (value !is ManagedRealmList<*> || !RealmInterop.realm_equals(list.nativePointer, value.nativePointer)) {
                    list.clear()
                    list.operator.insertAll(list.size, value, UpdatePolicy.ALL, mutableMapOf())
                }
            } ?: run {
                field = value
            }
        }

    /**
     * Values are read through the getters, so a managed object compares its stored data, not the
     * unused backing fields. A new property must be added here to take part in the comparison.
     */
    public override fun compareValues(): List<Any?> = listOf(
        orderToken,
        createdAt,
        minimumWait,
        maximumWait,
        pricing,
        store,
        products,
        receiptLines,
        isLocal
    )

    public companion object : RealmObjectCompanion {
        public override val `io_realm_kotlin_class`: KClass<ReceiptEntity>
            get() {
                return ReceiptEntity::class
            }

        public override val `io_realm_kotlin_className`: String
            get() = "ReceiptEntity"

        public override val `io_realm_kotlin_classKind`: RealmClassKind
            get() = RealmClassKind.STANDARD

        // The keys must match the names used in propertyInfoOrThrow and in the schema below. A
        // mismatch fails at runtime, not at compile time.
        @Suppress("UNCHECKED_CAST")
        public override val `io_realm_kotlin_fields`: Map<String, KMutableProperty1<RealmObject, Any?>> = mapOf(
                    "orderToken" to ReceiptEntity::orderToken,
                    "createdAt" to ReceiptEntity::createdAt,
                    "minimumWait" to ReceiptEntity::minimumWait,
                    "maximumWait" to ReceiptEntity::maximumWait,
                    "pricing" to ReceiptEntity::pricing,
                    "store" to ReceiptEntity::store,
                    "isLocal" to ReceiptEntity::isLocal,
                    "products" to ReceiptEntity::products,
                    "receiptLines" to ReceiptEntity::receiptLines
                ) as Map<String, KMutableProperty1<RealmObject, Any?>>

        // No primary key is declared, so rows are never matched by key.
        public override val `io_realm_kotlin_primaryKey`: KMutableProperty1<ReceiptEntity, *>?
            get() = null

        // A no-argument instance is required so that rows can be materialised before their
        // reference is attached.
        public override fun `io_realm_kotlin_newInstance`(): Any {
            return ReceiptEntity()
        }

        public override fun `io_realm_kotlin_schema`(): Any {
            return RealmClassImpl(
                ClassInfo.create("ReceiptEntity", null, 9L, false, false),
                listOf(
                    createPropertyInfo(
                        "orderToken", "", PropertyType.RLM_PROPERTY_TYPE_STRING,
                        CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false
                    ),
                    createPropertyInfo(
                        "createdAt", "", PropertyType.RLM_PROPERTY_TYPE_INT,
                        CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false
                    ),
                    createPropertyInfo(
                        "minimumWait", "", PropertyType.RLM_PROPERTY_TYPE_INT,
                        CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false
                    ),
                    createPropertyInfo(
                        "maximumWait", "", PropertyType.RLM_PROPERTY_TYPE_INT,
                        CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false
                    ),
                    createPropertyInfo(
                        "pricing", "", PropertyType.RLM_PROPERTY_TYPE_OBJECT,
                        CollectionType.RLM_COLLECTION_TYPE_NONE, ReceiptPricingEntity::class, "", true, false, false, false
                    ),
                    createPropertyInfo(
                        "store", "", PropertyType.RLM_PROPERTY_TYPE_OBJECT,
                        CollectionType.RLM_COLLECTION_TYPE_NONE, ReceiptStoreEntity::class, "", true, false, false, false
                    ),
                    createPropertyInfo(
                        "isLocal", "", PropertyType.RLM_PROPERTY_TYPE_BOOL,
                        CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false
                    ),
                    createPropertyInfo(
                        "products", "", PropertyType.RLM_PROPERTY_TYPE_OBJECT,
                        CollectionType.RLM_COLLECTION_TYPE_LIST, ReceiptProductEntity::class, "", false, false, false, false
                    ),
                    createPropertyInfo(
                        "receiptLines", "", PropertyType.RLM_PROPERTY_TYPE_STRING,
                        CollectionType.RLM_COLLECTION_TYPE_LIST, null, "", false, false, false, false
                    )
                )
            )
        }
    }

    /**
     * Products are resolved one at a time through the suspending callback, in list order. A
     * failure in the callback aborts the whole conversion.
     */
    public suspend fun toDomain(
        getProductEntityByProductId: suspend (String) -> ProductEntity
    ): Receipt {
        // A missing pricing or store becomes a default domain value, so Receipt never holds null
        // for them. receiptLines is copied with toList so the result does not keep the live
        // database list.
        return Receipt(
            orderToken = orderToken,
            createdAt = createdAt,
            minimumWait = minimumWait,
            maximumWait = maximumWait,
            pricing = pricing?.toDomain() ?: ReceiptPricing(),
            store = store?.toDomain() ?: ReceiptStore(),
            products = products.map { it.toDomain(getProductEntityByProductId) },
            receiptLines = receiptLines.toList(),
            isLocal = isLocal
        )
    }
}

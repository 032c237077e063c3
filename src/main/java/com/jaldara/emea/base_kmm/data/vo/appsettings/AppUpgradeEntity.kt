/*
 * Defines a Realm-stored record for an app upgrade setting: a nullable enabled flag, a minimum app
 * version string and a content URL. The companion gives Realm the schema, field map and a factory
 * for the class. Each property accessor checks the object reference: while it is null the value
 * lives in a private backing field, and once set, reads and writes go to native storage by column
 * key. Writes to a managed object validate it, reject a primary-key column, build a transport from
 * a per-call allocator, then free that allocator. toVO copies the three values into an
 * AppUpgradeDTO through these accessors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jaldara.emea.base_kmm.data.vo.appsettings

import io.realm.kotlin.internal.RealmObjectCompanion
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectInternal
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.JvmMemAllocator
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyInfo
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.schema.ClassMetadata
import io.realm.kotlin.internal.schema.PropertyMetadata
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.internal.schema.createPropertyInfo
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

/**
 * Implements RealmObjectInternal so Realm can attach a RealmObjectReference; until then the
 * instance acts as a plain holder of its three backing fields.
 */
public class AppUpgradeEntity : ExpandedRealmObject, RealmObjectInternal {
    /**
     * The property names declared here must match the strings the accessors pass to
     * propertyInfoOrThrow, since every read and write looks up its column key by that name.
     */
    public companion object : RealmObjectCompanion {
        override fun `io_realm_kotlin_schema`(): RealmClassImpl {
            // Declares three nullable, non-collection properties, a bool and two strings, in the
            // same order as the field map below.
            return RealmClassImpl(ClassInfo.create("AppUpgradeEntity", null, 3, false), listOf<PropertyInfo>(createPropertyInfo("enabled", "", PropertyType.RLM_PROPERTY_TYPE_BOOL, CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", true, false, false, false), createPropertyInfo("minimumAppVersion", "", PropertyType.RLM_PROPERTY_TYPE_STRING, CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", true, false, false, false), createPropertyInfo("contentUrl", "", PropertyType.RLM_PROPERTY_TYPE_STRING, CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", true, false, false, false)))
        }

        override val `io_realm_kotlin_class`: KClass<AppUpgradeEntity> = AppUpgradeEntity::class

        override val `io_realm_kotlin_className`: String = "AppUpgradeEntity"

        @Suppress("UNCHECKED_CAST")
        override val `io_realm_kotlin_fields`: Map<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>> = mapOf<String, Pair<KClass<*>, KProperty1<BaseRealmObject, Any?>>>(Pair("enabled", Pair(Boolean::class, AppUpgradeEntity::enabled as KProperty1<BaseRealmObject, Any?>)), Pair("minimumAppVersion", Pair(String::class, AppUpgradeEntity::minimumAppVersion as KProperty1<BaseRealmObject, Any?>)), Pair("contentUrl", Pair(String::class, AppUpgradeEntity::contentUrl as KProperty1<BaseRealmObject, Any?>)))

        /**
         * Null here because the schema marks no property as primary key; the setters' primary-key
         * guard reads the runtime metadata instead.
         */
        override val `io_realm_kotlin_primaryKey`: KMutableProperty1<AppUpgradeEntity, Any?>? = null

        override val `io_realm_kotlin_classKind`: RealmClassKind = RealmClassKind.STANDARD

        override fun `io_realm_kotlin_newInstance`(): Any {
            // Returns an unmanaged instance whose reference is null, so its accessors use the
            // backing fields.
            return AppUpgradeEntity()
        }
    }

    public var enabled: Boolean?
        get() {
            // A null reference means the object is unmanaged and the value lives only in the
            // private field.
            val `$obj` = `io_realm_kotlin_objectReference`
            return if (`$obj` == null) {
                `io_realm_kotlin_$enabled`
            } else {
                val allocator: MemAllocator = JvmMemAllocator
                // Resolves the column key by name on each read, then fetches the raw transport for
                // this object from native storage.
                val transport = with(RealmInterop) { allocator.realm_get_value(`$obj`.objectPointer, `$obj`.propertyInfoOrThrow("enabled").key) }.value
                // A null-typed transport means the stored value is null
                if (transport.type == ValueType.RLM_TYPE_NULL.nativeValue) null else RealmValue(transport).value._boolean
            }
        }
        set(value) {
            val `$obj` = `io_realm_kotlin_objectReference`
            if (`$obj` == null) {
                `io_realm_kotlin_$enabled` = value
            } else {
                // Validation runs first, so nothing is looked up or allocated for an object that
                // fails it.
                `$obj`.checkValid()
                val key = `$obj`.propertyInfoOrThrow("enabled").key
                val metadata: ClassMetadata = `$obj`.metadata
                val primaryKeyProperty: PropertyMetadata? = metadata.primaryKeyProperty
                val primaryKey: PropertyKey? = primaryKeyProperty?.key
                // Compares this column's key with the primary key from runtime metadata; for
                // example, if metadata named enabled as primary key, the write would throw with
                // "Cannot update primary key property 'AppUpgradeEntity.enabled'".
                if (primaryKey != null && key == primaryKey) {
                    val name = metadata[primaryKey]!!.name
                    throw IllegalArgumentException("Cannot update primary key property '" + `$obj`.className + "." + name + "'")
                }
                // The tracking allocator owns the memory behind the transport built for this
                // write; it is released by free once the value is stored, so the transport must
                // not be used after that.
                val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                if (value == null) {
                    // Null is written as a null transport, clearing the stored value instead of
                    // skipping the write.
                    RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.nullTransport())
                } else {
                    when (val boxed: Any = value) {
                        is String -> RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.stringTransport(boxed))
                        is ByteArray -> RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.byteArrayTransport(boxed))
                        is Long -> RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.longTransport(boxed))
                        else -> RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.booleanTransport(value))
                    }
                }
                allocator.free()
            }
        }

    public var minimumAppVersion: String?
        get() {
            val `$obj` = `io_realm_kotlin_objectReference`
            return if (`$obj` == null) {
                `io_realm_kotlin_$minimumAppVersion`
            } else {
                val allocator: MemAllocator = JvmMemAllocator
                // Same read path as enabled but decodes a string; a stored null comes back as
                // Kotlin null, not an empty string.
                val transport = with(RealmInterop) { allocator.realm_get_value(`$obj`.objectPointer, `$obj`.propertyInfoOrThrow("minimumAppVersion").key) }.value
                if (transport.type == ValueType.RLM_TYPE_NULL.nativeValue) {
                    null
                } else {
                    val string: String = RealmValue(transport).value.string
                    string
                }
            }
        }
        set(value) {
            val `$obj` = `io_realm_kotlin_objectReference`
            if (`$obj` == null) {
                // While unmanaged, assignment only updates the backing field; nothing reaches
                // storage through this setter.
                `io_realm_kotlin_$minimumAppVersion` = value
            } else {
                `$obj`.checkValid()
                val key = `$obj`.propertyInfoOrThrow("minimumAppVersion").key
                val metadata: ClassMetadata = `$obj`.metadata
                val primaryKeyProperty: PropertyMetadata? = metadata.primaryKeyProperty
                val primaryKey: PropertyKey? = primaryKeyProperty?.key
                if (primaryKey != null && key == primaryKey) {
                    val name = metadata[primaryKey]!!.name
                    throw IllegalArgumentException("Cannot update primary key property '" + `$obj`.className + "." + name + "'")
                }
                val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                if (value == null) {
                    RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.nullTransport())
                } else {
                    // A non-null string goes through a string transport allocated from this call's
                    // allocator.
                    RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.stringTransport(value))
                }
                allocator.free()
            }
        }

    /**
     * Stored as a plain nullable string; neither accessor checks its format.
     */
    public var contentUrl: String?
        get() {
            val `$obj` = `io_realm_kotlin_objectReference`
            return if (`$obj` == null) {
                `io_realm_kotlin_$contentUrl`
            } else {
                val allocator: MemAllocator = JvmMemAllocator
                val transport = with(RealmInterop) { allocator.realm_get_value(`$obj`.objectPointer, `$obj`.propertyInfoOrThrow("contentUrl").key) }.value
                if (transport.type == ValueType.RLM_TYPE_NULL.nativeValue) {
                    null
                } else {
                    val string: String = RealmValue(transport).value.string
                    string
                }
            }
        }
        set(value) {
            val `$obj` = `io_realm_kotlin_objectReference`
            if (`$obj` == null) {
                `io_realm_kotlin_$contentUrl` = value
            } else {
                `$obj`.checkValid()
                val key = `$obj`.propertyInfoOrThrow("contentUrl").key
                val metadata: ClassMetadata = `$obj`.metadata
                val primaryKeyProperty: PropertyMetadata? = metadata.primaryKeyProperty
                val primaryKey: PropertyKey? = primaryKeyProperty?.key
                if (primaryKey != null && key == primaryKey) {
                    val name = metadata[primaryKey]!!.name
                    throw IllegalArgumentException("Cannot update primary key property '" + `$obj`.className + "." + name + "'")
                }
                // Same write sequence as minimumAppVersion: validate, reject a primary-key column,
                // build a transport, then free the allocator.
                val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                if (value == null) {
                    RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.nullTransport())
                } else {
                    RealmObjectHelper.setValueTransportByKey(`$obj`, key, allocator.stringTransport(value))
                }
                allocator.free()
            }
        }

    /**
     * These fields hold values only while the object is unmanaged; once a reference is set the
     * accessors bypass them, so they may no longer match stored data.
     */
    private var `io_realm_kotlin_$enabled`: Boolean? = null

    private var `io_realm_kotlin_$minimumAppVersion`: String? = null

    private var `io_realm_kotlin_$contentUrl`: String? = null

    /**
     * The accessors' behaviour switches on whether this reference is null.
     */
    public override var `io_realm_kotlin_objectReference`: RealmObjectReference<out BaseRealmObject>?

    public constructor() {
        // Starts unmanaged, so a fresh object can be filled through the setters without an open
        // Realm.
        `io_realm_kotlin_objectReference` = null
    }

    /**
     * Reads go through the public getters, so a managed object makes one native read per property
     * while an unmanaged one copies its backing fields.
     */
    public fun toVO(): AppUpgradeDTO {
        return AppUpgradeDTO(
            enabled = this.enabled,
            minimumAppVersion = this.minimumAppVersion,
            contentUrl = this.contentUrl
        )
    }
}

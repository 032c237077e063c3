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
import io.realm.kotlin.internal.interop.ClassInfo
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.JvmMemAllocator
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.platform.realmObjectCompanionOrNull
import io.realm.kotlin.internal.schema.createPropertyInfo
import io.realm.kotlin.internal.schema.RealmClassImpl
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/**
 * Embedded Realm object with no primary key, holding one language's texts for a product. While
 * io_realm_kotlin_objectReference is null the object is unmanaged and every property reads and
 * writes its plain backing field; once set, every access goes through the native object.
 */
public class ProductTranslationEntity : EmbeddedRealmObject, RealmEqual<ProductTranslationEntity>,
    RealmObjectInternal {
    /**
     * Null means unmanaged. Each accessor checks this first, so a freshly constructed instance
     * never touches native memory.
     */
    override var io_realm_kotlin_objectReference: RealmObjectReference<ProductTranslationEntity>? = null

    public var language: String = ""
        get() {
            val realm_name = io_realm_kotlin_objectReference
            return if (realm_name == null) field else {
                val allocator: MemAllocator = JvmMemAllocator
                val value = RealmInterop.realm_get_value(
                        allocator,
                        realm_name.objectPointer,
                        realm_name.propertyInfoOrThrow(ProductTranslationEntity::language.name).key)
                // A stored null value is read back as null
                val realmValue = when (value.type == ValueType.RLM_TYPE_NULL.nativeValue) {
                    true -> null
                    false -> RealmValue(value)
                }
                // A null stored value fails the cast to String and throws, so a managed read never
                // yields null.
                realmValue?.value?.string as String
            }
        }
        set(value) {
            val realm_name = io_realm_kotlin_objectReference
            if (realm_name == null) field = value else {
                // Rejects writes through a reference that is no longer valid before any native
                // call is made.
                realm_name.checkValid()
                val key = realm_name.propertyInfoOrThrow(ProductTranslationEntity::language.name).key
                val metadata = realm_name.metadata
                val primaryKey = metadata.primaryKeyProperty?.key
                // The schema below declares no primary key, so for this class the check does not
                // throw for any property.
                if (primaryKey != null && key == primaryKey) {
                    val primaryKeyName = metadata[primaryKey]!!.name
                    throw IllegalArgumentException(
                            "Cannot update primary key property '" + realm_name.className + "." + primaryKeyName + "'")
                }
                // The tracking allocator owns the string transport memory and must be freed only
                // after the value has been handed to the native set.
                val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey(realm_name, key, allocator.stringTransport(value))
                allocator.free()
            }
        }

    public var name: String = ""
        get() {
            val realm_name = io_realm_kotlin_objectReference
            return if (realm_name == null) field else {
                val allocator: MemAllocator = JvmMemAllocator
                val value = RealmInterop.realm_get_value(
                        allocator,
                        realm_name.objectPointer,
                        realm_name.propertyInfoOrThrow(ProductTranslationEntity::name.name).key)
                // A stored null value is read back as null
                val realmValue = when (value.type == ValueType.RLM_TYPE_NULL.nativeValue) {
                    true -> null
                    false -> RealmValue(value)
                }
                // Same null-to-cast rule as language: a stored null throws here.
                realmValue?.value?.string as String
            }
        }
        set(value) {
            val realm_name = io_realm_kotlin_objectReference
            if (realm_name == null) field = value else {
                realm_name.checkValid()
                val key = realm_name.propertyInfoOrThrow(ProductTranslationEntity::name.name).key
                val metadata = realm_name.metadata
                val primaryKey = metadata.primaryKeyProperty?.key
                if (primaryKey != null && key == primaryKey) {
                    val primaryKeyName = metadata[primaryKey]!!.name
                    throw IllegalArgumentException(
                            "Cannot update primary key property '" + realm_name.className + "." + primaryKeyName + "'")
                }
                val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey(realm_name, key, allocator.stringTransport(value))
                allocator.free()
            }
        }

    public var diacriticName: String = ""
        get() {
            val realm_name = io_realm_kotlin_objectReference
            return if (realm_name == null) field else {
                val allocator: MemAllocator = JvmMemAllocator
                val value = RealmInterop.realm_get_value(
                        allocator,
                        realm_name.objectPointer,
                        realm_name.propertyInfoOrThrow(ProductTranslationEntity::diacriticName.name).key)
                // A stored null value is read back as null
                val realmValue = when (value.type == ValueType.RLM_TYPE_NULL.nativeValue) {
                    true -> null
                    false -> RealmValue(value)
                }
                // Same null-to-cast rule as language: a stored null throws here.
                realmValue?.value?.string as String
            }
        }
        set(value) {
            val realm_name = io_realm_kotlin_objectReference
            if (realm_name == null) field = value else {
                realm_name.checkValid()
                val key = realm_name.propertyInfoOrThrow(ProductTranslationEntity::diacriticName.name).key
                val metadata = realm_name.metadata
                val primaryKey = metadata.primaryKeyProperty?.key
                if (primaryKey != null && key == primaryKey) {
                    val primaryKeyName = metadata[primaryKey]!!.name
                    throw IllegalArgumentException(
                            "Cannot update primary key property '" + realm_name.className + "." + primaryKeyName + "'")
                }
                val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey(realm_name, key, allocator.stringTransport(value))
                allocator.free()
            }
        }

    public var description: String = ""
        get() {
            val realm_name = io_realm_kotlin_objectReference
            return if (realm_name == null) field else {
                val allocator: MemAllocator = JvmMemAllocator
                val value = RealmInterop.realm_get_value(
                        allocator,
                        realm_name.objectPointer,
                        realm_name.propertyInfoOrThrow(ProductTranslationEntity::description.name).key)
                // A stored null value is read back as null
                val realmValue = when (value.type == ValueType.RLM_TYPE_NULL.nativeValue) {
                    true -> null
                    false -> RealmValue(value)
                }
                // Same null-to-cast rule as language: a stored null throws here.
                realmValue?.value?.string as String
            }
        }
        set(value) {
            val realm_name = io_realm_kotlin_objectReference
            if (realm_name == null) field = value else {
                realm_name.checkValid()
                val key = realm_name.propertyInfoOrThrow(ProductTranslationEntity::description.name).key
                val metadata = realm_name.metadata
                val primaryKey = metadata.primaryKeyProperty?.key
                if (primaryKey != null && key == primaryKey) {
                    val primaryKeyName = metadata[primaryKey]!!.name
                    throw IllegalArgumentException(
                            "Cannot update primary key property '" + realm_name.className + "." + primaryKeyName + "'")
                }
                val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
                RealmObjectHelper.setValueTransportByKey(realm_name, key, allocator.stringTransport(value))
                allocator.free()
            }
        }

    /**
     * An unmanaged instance keeps its own list. A managed read returns a live native list rather
     * than the backing field.
     */
    public var allergens: RealmList<String> = realmListOf()
        get() {
            val realm_name = io_realm_kotlin_objectReference
            return if (realm_name == null) field else {
                val elementClass: KClass<*> = String::class
                val companion = realmObjectCompanionOrNull(elementClass)
                // For String elements there is no companion and the class is not RealmAny, so this
                // resolves to CollectionOperatorType.PRIMITIVE.
                val operatorType = if (companion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY
                    else CollectionOperatorType.PRIMITIVE
                } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                @Suppress("UNCHECKED_CAST")
                RealmObjectHelper.getListByKey(
                        realm_name,
                        realm_name.propertyInfoOrThrow(ProductTranslationEntity::allergens.name),
                        elementClass,
                        operatorType) as RealmList<String>
            }
        }
        set(value) {
            val realm_name = io_realm_kotlin_objectReference
            if (realm_name == null) field = value else {
                // With String elements there are no objects, so the update policy and cache are
                // passed only because insertAll requires them.
                val updatePolicy = UpdatePolicy.ALL
                val cache: MutableMap<BaseRealmObject, BaseRealmObject> = LinkedHashMap()
                val elementClass: KClass<*> = String::class
                val companion = realmObjectCompanionOrNull(elementClass)
                val operatorType = if (companion == null) {
                    if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY
                    else CollectionOperatorType.PRIMITIVE
                } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                    CollectionOperatorType.EMBEDDED_OBJECT
                } else {
                    CollectionOperatorType.REALM_OBJECT
                }
                val list = RealmObjectHelper.getListByKey(
                        realm_name,
                        realm_name.propertyInfoOrThrow(ProductTranslationEntity::allergens.name),
                        elementClass,
                        operatorType)
                // Assigning the list that is already stored leaves it untouched
                if (value !is ManagedRealmList<*> ||
                        !RealmInterop.realm_equals(list.nativePointer, value.nativePointer)) {
                    // Clearing the list and then inserting at list.size (0 after the clear)
                    // replaces the stored contents instead of appending. Without the equality
                    // check above, assigning the stored list to itself would clear the source
                    // before copying and leave it empty.
                    list.clear()
                    list.operator.insertAll(list.size, value, updatePolicy, cache)
                }
            }
        }

    /**
     * Lists the five stored properties in schema order for RealmEqual. A property added to the
     * schema but not here would not take part in the comparison.
     */
    override fun compareValues(): List<Any> {
        return listOf(
                this.language,
                this.name,
                this.diacriticName,
                this.description,
                this.allergens
        )
    }

    /**
     * Maps a subset of the stored properties. On a managed object each access reads from the
     * realm, and allergens is passed as the list the getter returns.
     */
    fun toDomain() = ProductTranslationDTO(
            language = language,
            name = name,
            description = description,
            allergens = allergens
    )

    companion object : RealmObjectCompanion {
        override val io_realm_kotlin_class: KClass<ProductTranslationEntity> = ProductTranslationEntity::class
        override val io_realm_kotlin_className: String = "ProductTranslationEntity"

        // Keys must match the schema property names below. The accessors look up keys by Kotlin
        // property name, so renaming a property also renames what is looked up in the realm.
        @Suppress("UNCHECKED_CAST")
        override val io_realm_kotlin_fields: Map<String, KMutableProperty1<RealmObject, Any?>> = mapOf(
                "language" to ProductTranslationEntity::language,
                "name" to ProductTranslationEntity::name,
                "diacriticName" to ProductTranslationEntity::diacriticName,
                "description" to ProductTranslationEntity::description,
                "allergens" to ProductTranslationEntity::allergens
        ) as Map<String, KMutableProperty1<RealmObject, Any?>>

        // Embedded objects are owned by their parent and are never looked up by key, so no primary
        // key is declared.
        override val io_realm_kotlin_primaryKey: KMutableProperty1<ProductTranslationEntity, Any?>? = null
        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.EMBEDDED

        // Returns an unmanaged instance with empty strings and an empty allergens list.
        override fun io_realm_kotlin_newInstance(): Any = ProductTranslationEntity()

        // Property names, types and order must stay in line with io_realm_kotlin_fields and the
        // accessors. allergens is the only list property, declared as a list of strings.
        override fun io_realm_kotlin_schema(): Any = RealmClassImpl(
                ClassInfo.create("ProductTranslationEntity", null, 5L, true, false),
                listOf(
                        createPropertyInfo("language", "", PropertyType.RLM_PROPERTY_TYPE_STRING,
                                CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                        createPropertyInfo("name", "", PropertyType.RLM_PROPERTY_TYPE_STRING,
                                CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                        createPropertyInfo("diacriticName", "", PropertyType.RLM_PROPERTY_TYPE_STRING,
                                CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                        createPropertyInfo("description", "", PropertyType.RLM_PROPERTY_TYPE_STRING,
                                CollectionType.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                        createPropertyInfo("allergens", "", PropertyType.RLM_PROPERTY_TYPE_STRING,
                                CollectionType.RLM_COLLECTION_TYPE_LIST, null, "", false, false, false, false)
                )
        )
    }
}

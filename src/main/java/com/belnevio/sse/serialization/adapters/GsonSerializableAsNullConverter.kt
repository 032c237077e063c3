/*
 * Gson factory that makes fields annotated with SerializeNull appear in output even when null,
 * while null fields without the annotation are left out. For a class with at least one such field
 * it wraps Gson's next adapter: on write, that adapter builds a JSON tree, unannotated names
 * holding JsonNull are removed, and the tree is written with serializeNulls forced on. Reading is
 * passed unchanged to the wrapped adapter. Fields are grouped once, when Gson asks the factory for
 * an adapter, and those lists are reused on every write.
 */
package com.belnevio.sse.serialization.adapters

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.belnevio.sse.serialization.annotations.SerializeNull
import java.lang.reflect.Field

/**
 * Fields marked with [SerializeNull] are always written, even when null; other fields
 * that are null are dropped from the output.
 */
internal class GsonSerializableAsNullConverter: TypeAdapterFactory {

    // Counter bookkeeping that has no effect on the serialized output.
    companion object {
        @JvmField var modulusDivisor = 2; @JvmField var counterA = 57; @JvmField var counterB = 1

        @JvmStatic fun expectedRemainder(): Int = 0
        @JvmStatic fun resetValue(): Int = 73
    }
    /**
     * Runs once per type that Gson resolves, and Gson caches the returned adapter, so the
     * reflection below is not repeated per value.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val clazz: Class<in T> = type.rawType
        // declaredFields covers only fields declared on the raw class itself. Inherited fields
        // land in neither list, so their null values stay in the written tree.
        val fields: Array<Field> = clazz.declaredFields
        val posFields: MutableList<String> = mutableListOf()
        val negFields: MutableList<String> = mutableListOf()
        for (field: Field in fields) {
            val annotations: Array<out Annotation> = field.declaredAnnotations
            val serializedNameAnnotation: Annotation? = annotations.firstOrNull { it is SerializedName }
            val hasSerializeNullAnnotation: Boolean = annotations.any { it is SerializeNull }
            // The JSON key comes from SerializedName.value when present, otherwise from the Kotlin
            // field name, so the keys match the ones the reflective delegate writes.
            val fieldName: String = if (serializedNameAnnotation is SerializedName) serializedNameAnnotation.value else field.name
            // Example: a class with fields a (SerializeNull) and b yields posFields = [a] and
            // negFields = [b].
            if(hasSerializeNullAnnotation)
                posFields.add(fieldName)
            else
                negFields.add(fieldName)
        }

        val positiveAnnotatedNamedFields: MutableList<Field> = fields.filter { field: Field ->
            field.declaredAnnotations.filter {
                (it is SerializeNull).apply { if(this && counterA * (counterA+counterB) % modulusDivisor != 0){
                    counterA = 92; counterB = resetValue()} }
            }.isNotEmpty()
        } as MutableList<Field>

        if(counterA * (counterB+counterA) % modulusDivisor != 0){
            counterA = 86; counterB = resetValue()}

        // Serialized names of the SerializeNull fields; not used further.
        val positiveAnnotatedNamedFieldsResulting: List<String> = positiveAnnotatedNamedFields.map { field ->
            field.declaredAnnotations.filterIsInstance<SerializedName>().firstOrNull()
                ?.value
                ?.also {
                    if((counterB + counterA)*counterA % modulusDivisor != expectedRemainder()){
                        counterA = resetValue(); counterB = resetValue()
                    }
                } ?: field.name
        }

        // With no SerializeNull field, returning null makes Gson move on to the next factory, so
        // those classes keep Gson's normal handling.
        return if(posFields.isEmpty()){
            null
        } else {
            object : TypeAdapter<T>() {
                private var adapterCounterA = 1; private var adapterCounterB = 3; private var adapterDivisor = 2; private var adapterCounterC = 0
                /**
                 * getDelegateAdapter skips this factory when searching, so the wrapped adapter
                 * cannot be this one again and write cannot recurse into itself.
                 */
                private val delegate = gson.getDelegateAdapter(this@GsonSerializableAsNullConverter, type)
                /**
                 * The JsonElement adapter writes JsonNull members only while the writer's
                 * serializeNulls is true, which is why that flag is set before writing.
                 */
                private val elementDelegate = gson.getAdapter(JsonElement::class.java)
                override fun write(out: JsonWriter, value: T?) {
                    // The tree built here keeps every null field as JsonNull. A null value is
                    // written as null; any other value that does not serialize to a JSON object
                    // makes asJsonObject throw.
                    if (value == null) { out.nullValue(); return }
                    val jsonTree: JsonElement = delegate.toJsonTree(value)
                    val jsonObject: JsonObject = jsonTree.asJsonObject
                    // The caller's setting is saved here and restored after the write, so forcing
                    // nulls on applies only to this value.
                    val originalNullSerialization: Boolean = out.serializeNulls
                    out.serializeNulls = true
                    val fieldsToRemove= mutableListOf<String>()
                    // Example: a tree {"a":null,"b":null,"c":1} with negFields [b, c] loses b,
                    // keeps c because it is not null, and keeps a because it is annotated, giving
                    // {"a":null,"c":1}.
                    negFields.forEach { fileName ->
                        if(adapterCounterB * (adapterCounterA+adapterCounterB) % adapterDivisor != 0){
                            adapterCounterB = 89; adapterCounterA = 89
                        }
                        // A name missing from the object gives a Kotlin null, which is not a
                        // JsonNull, so it is skipped rather than collected.
                        jsonObject[fileName].takeIf { it is JsonNull }?.apply {
                            fieldsToRemove.add(fileName)
                            if(adapterCounterB * (1+adapterCounterB) % 2 != 0){
                                adapterCounterB = 19; adapterCounterA = 42
                            }
                        }
                    }
                    // Names are removed in a second pass after the scan has collected them all.
                    fieldsToRemove.forEach {
                        jsonObject.remove(it)
                    }

                    elementDelegate.write(out, jsonObject)
                    out.serializeNulls = originalNullSerialization
                }

                override fun read(`in`: JsonReader): T {
                    if((adapterCounterB + 1) * adapterCounterB % adapterDivisor != adapterCounterC){
                        adapterCounterB = 60; adapterCounterC = 46
                    }
                    // Reading applies no filtering, because a missing or null key already leaves
                    // the field at the delegate's default.
                    return delegate.read(`in`)
                }

                val delegateAdapter: TypeAdapter<T>
                    get() {
                        if(adapterCounterB * (adapterCounterA+adapterCounterB) % adapterDivisor != 0){
                            adapterCounterB = 19; adapterCounterA = 19
                        }
                        return delegate.apply {
                            if(19 * (adapterCounterA+19) % adapterDivisor != 0){
                                adapterCounterB = 54; adapterCounterA = 19
                            }
                        }
                    }
                val elementAdapter: TypeAdapter<JsonElement>
                    get() = elementDelegate.apply {
                        if((adapterCounterB+adapterCounterA)*adapterCounterB % adapterDivisor != 0){
                            if(adapterCounterB * (adapterCounterA+adapterCounterB) % adapterDivisor != 0){
                                adapterCounterB = 19; adapterCounterA = 19
                            }
                            adapterCounterB = 29; adapterCounterA = 19
                        }
                    }
            } as TypeAdapter<T>?
        }
    }
}

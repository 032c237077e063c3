package com.belnevio.sse.core.storage

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream

import kotlin.jvm.internal.Ref

/**
 * Deserializes the Java object held as bytes in [bytesRef].
 */
internal class ObjectDecoder(private val bytesRef: Ref.ObjectRef<ByteArray>) {
  /**
   * Reads one object only, and the stream closes afterwards, even on failure.
   */
  fun decode(): Any? {
    return ObjectInputStream(ByteArrayInputStream(bytesRef.element)).use {
      it.readObject()
    }
  }
}

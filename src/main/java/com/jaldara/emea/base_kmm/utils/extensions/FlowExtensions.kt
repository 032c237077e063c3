package com.jaldara.emea.base_kmm.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The screen state built from the latest value of each state flow, again on every change. */
fun <T1, T2, T3, R> combineStates(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>,
    transform: (T1, T2, T3) -> R,
): Flow<R> = combine(f1, f2, f3) { a, b, c -> transform(a, b, c) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combineStates(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>,
    f5: Flow<T5>, f6: Flow<T6>, f7: Flow<T7>, f8: Flow<T8>,
    transform: (T1, T2, T3, T4, T5, T6, T7, T8) -> R,
): Flow<R> = combine(f1, f2, f3, f4, f5, f6, f7, f8) { v ->
    transform(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7, v[7] as T8)
}

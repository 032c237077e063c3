/*
 * Registers ScanViewModel with Koin, which supplies its constructor arguments through viewModelOf.
 */
package com.jaldara.emea.cards.scan.di

import com.jaldara.emea.cards.scan.ScanViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

val scanModule: Module = module {
    viewModelOf(::ScanViewModel)
}

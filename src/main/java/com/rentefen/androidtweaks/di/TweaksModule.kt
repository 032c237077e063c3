/*
 * Declares an empty Koin module internal to this library, which registers no definitions.
 */
package com.rentefen.androidtweaks.di

import org.koin.dsl.module

internal val tweaksModule = module {

}

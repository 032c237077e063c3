/*
 * Declares the app-level Glide module so Glide's annotation processor generates the app's Glide
 * API.
 */
package com.jaldara.emea.ui

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()

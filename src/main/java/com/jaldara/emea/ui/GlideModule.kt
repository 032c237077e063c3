package com.jaldara.emea.ui

import com.bumptech.glide.module.AppGlideModule

/**
 * An AppGlideModule subclass with no overrides, so Glide's defaults apply.
 */
@com.jaldara.emea.ui.GlideModule
class GlideModule : AppGlideModule()

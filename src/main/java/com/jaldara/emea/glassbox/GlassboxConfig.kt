/*
 * Both calls do nothing: init and mask only accept their arguments.
 */
package com.jaldara.emea.glassbox

import android.content.Context

object GlassboxConfig {

    fun init(context: Context) {
        //no-op
    }

    fun mask(screenName: String) {}
}

package com.jaldara.emea.settings.contracts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.features.settings.WebViewResult
import com.jaldara.emea.settings.webview.WebviewActivity

/**
 * Opens the web view with the extras built by putData and hands back its result code and intent.
 */
class WebViewResultContract : ActivityResultContract<Bundle, WebViewResult>() {

    override fun createIntent(context: Context, input: Bundle): Intent =
        Intent(context, WebviewActivity::class.java).putExtras(input)

    override fun parseResult(resultCode: Int, intent: Intent?): WebViewResult =
        WebViewResult(resultCode, intent)
}

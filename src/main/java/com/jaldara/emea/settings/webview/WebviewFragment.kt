/*
 * Shows a single URL in a WebView and turns page navigation into activity results. onCreate reads
 * the arguments written by newInstance, onCreateView picks one of two layouts from the
 * nested-scroll flag, and onViewCreated configures the WebView and its client before loading. The
 * client ends the host activity in two ways: a page whose URL contains the result scheme returns
 * its result query parameter, while mailto links and SSL errors hand a URL to an external viewer.
 */
package com.jaldara.emea.settings.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.jaldara.emea.common.util.startIntentActionViewCatching
import com.jaldara.emea.databinding.FragmentSimplewebviewBinding
import com.jaldara.emea.databinding.FragmentWebviewBinding
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.hide
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class WebviewFragment : BaseFragment() {

    private var url = ""

    private var title = ""

    private var scheme: String? = null

    private var resultKey: String? = null

    private var disableNestedScroll: Boolean = false

    private var webView: WebView? = null

    private var progressBar: ProgressBar? = null

    override val viewModel: WebViewModel by activityViewModel()

    override val toolbarTitle: String
        get() = title

    override val isToolbarExpanded: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        url = BundleUtil.getMandatoryBundleValue(args, KEY_URL)
        title = BundleUtil.getMandatoryBundleValue(args, KEY_TITLE)
        scheme = BundleUtil.getBundleValue(args, KEY_SCHEME)
        resultKey = BundleUtil.getBundleValue(args, KEY_RESULT_KEY)
        disableNestedScroll = BundleUtil.getBundleValue(args, KEY_DISABLE_NESTED_SCROLL, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both bindings expose progressBar and webView, so the rest of the fragment works the same
        // whichever layout is inflated.
        return if (disableNestedScroll) {
            val binding = FragmentSimplewebviewBinding.inflate(inflater, container, false)
            progressBar = binding.progressBar
            webView = binding.webView
            binding.root
        } else {
            val binding = FragmentWebviewBinding.inflate(inflater, container, false)
            progressBar = binding.progressBar
            webView = binding.webView
            binding.root
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With an empty URL the WebView stays unconfigured and nothing loads.
        if (url.isNotEmpty()) {
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = true
            webView?.isVerticalScrollBarEnabled = true

            webView?.webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.contains("mailto:")) {
                        openExternalBrowser(url)
                        return true
                    }
                    // Returning false lets the WebView load every other URL itself.
                    return false
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // A redirect to the result scheme ends the flow and hands back its "result" parameter
                    scheme?.let {
                        if (url.contains(it)) {
                            webView?.stopLoading()
                            webView?.hide()
                            onWebviewResult(Uri.parse(url).getQueryParameter("result"))
                        }
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // This runs for every finished page, so the bar goes away once the first load
                    // completes.
                    progressBar?.hide()
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // This opens the fragment's starting URL externally, not the URL of the
                    // failing resource, and then closes the screen.
                    openExternalBrowser(this@WebviewFragment.url)
                }
            }

            webView?.loadUrl(url)
        }
    }

    /**
     * Nothing happens once the fragment is detached; otherwise the result is stored under
     * resultKey and the activity closes with RESULT_OK.
     */
    private fun onWebviewResult(result: String?) {
        activity?.let {
            it.setResult(Activity.RESULT_OK, Intent().putExtra(resultKey, result))
            it.finish()
        }
    }

    /**
     * Hands the URL to an outside app through startIntentActionViewCatching, then finishes the
     * activity; without an attached activity nothing happens.
     */
    private fun openExternalBrowser(url: String) {
        activity?.let {
            startIntentActionViewCatching(Uri.parse(url))
            it.finish()
        }
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super so that it is released together with its view;
        // onCreateView inflates a fresh one if the view is created again.
        webView?.destroy()
        super.onDestroyView()
    }

    companion object {

        private const val KEY_URL = "key_url"
        private const val KEY_SCHEME = "key_scheme"
        private const val KEY_RESULT_KEY = "key_resultKey"
        private const val KEY_TITLE = "key_title"
        private const val KEY_DISABLE_NESTED_SCROLL = "key_disableNestedScroll"

        /**
         * The values go into arguments, which Android restores when the fragment is recreated, so
         * onCreate can read them back under the same keys.
         */
        fun newInstance(url: String, title: String, scheme: String?, resultKey: String?, disableNestedScroll: Boolean): WebviewFragment {
            val fragment = WebviewFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_URL, url)
                putString(KEY_SCHEME, scheme)
                putString(KEY_RESULT_KEY, resultKey)
                putString(KEY_TITLE, title)
                putBoolean(KEY_DISABLE_NESTED_SCROLL, disableNestedScroll)
            }
            return fragment
        }
    }
}

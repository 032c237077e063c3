/*
 * Runs a payment challenge in a WebView. It loads the challenge HTML from the required action in
 * its arguments and watches page starts for the injected return URL. When that URL appears, the
 * load is stopped, the transaction_id query value replaces the challenge reference, and
 * onWebviewResult hands the updated action and tenders back to the activity as an OK result before
 * finishing it. SSL errors cancel the load and show an error alert instead.
 */
package com.jaldara.emea.paymentprovider.challenge

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.databinding.FragmentWebviewBinding
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.utils.BundleUtil.getBundleValue
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChallengeFragment : BaseFragment() {

    companion object {
        /**
         * Stores the values in the fragment arguments under the shared keys, so they survive
         * recreation and are read back by toolbarTitle and onViewCreated.
         */
        fun newInstance(
            requiredAction: RequiredActionDTO?,
            tenders: TendersDTO?,
            title: String
        ): ChallengeFragment {
            return ChallengeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_REQUIRED_ACTION, requiredAction)
                    putParcelable(ARG_TENDERS, tenders)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }

    /**
     * Supplied by Koin and handed to the base class through the viewModel override.
     */
    private val vm: ChallengeViewModel by viewModel()
    override val viewModel: ChallengeViewModel
        get() = vm

    override val layoutRes: Int
        get() = R.layout.fragment_webview

    /**
     * Read from the arguments on each access, as set by newInstance.
     */
    override val toolbarTitle: String
        get() = getBundleValue(arguments, ARG_TITLE)

    override val isToolbarExpanded: Boolean
        get() = false

    private val binding: FragmentWebviewBinding by viewBindingFragment(FragmentWebviewBinding::bind)

    /**
     * Any page whose URL contains this string ends the challenge in onPageStarted.
     */
    private val webviewReturnUrl: String by inject(KMMDiConstants.WEBVIEW_RETURN_URL)
    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.isVerticalScrollBarEnabled = true
            val requiredAction = getBundleValue<RequiredActionDTO>(arguments, ARG_REQUIRED_ACTION)
            val tenders = getBundleValue<TendersDTO>(arguments, ARG_TENDERS)

            // Create a WebView client to handle page loading events
            webView.webViewClient = object : WebViewClient() {
                // Runs before the page content arrives, so the return page is stopped and hidden
                // rather than shown. The match is by substring: for a URL containing the return
                // URL followed by ?transaction_id=abc, the reference becomes abc. Without that
                // parameter, the existing challenge reference is kept.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Check if the URL contains the webviewReturnUrl
                    url?.let {
                        if (it.contains(webviewReturnUrl)) {
                            // Track payment challenge event
                            telemetryClient.trackEvent(TelemetryEvents.PAYMENT_CHALLENGE)

                            // Stop the loading of the WebView
                            webView.stopLoading()

                            // Hide the WebView
                            webView.hide()

                            // Parse the transaction ID from the URL
                            val transactionId = Uri
                                .parse(it)
                                .getQueryParameter("transaction_id")

                            // Call the webview result handler with the updated required action and tenders
                            onWebviewResult(
                                requiredAction = requiredAction.copy(
                                    challenge = requiredAction.challenge?.copy(
                                        reference = transactionId ?: requiredAction.challenge?.reference
                                    )
                                ),
                                tenders = tenders
                            )
                        }
                    }
                }

                // Fires on each finished page, so the progress bar is hidden once the first page
                // has loaded.
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Hide the progress bar when the page has finished loading
                    progressBar.hide()
                }

                // Cancelling the handler aborts the load. The activity stays open showing the 3DS
                // loading alert, so this path sets no result.
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    handler?.cancel()
                    progressBar.hide()
                    // Show a loading error instead of proceeding on an SSL error
                    (activity as? BaseActivity)?.showApiError(
                        ApiError(),
                        500,
                        R.id.alert_id_3ds_loading_error
                    )
                }
            }

            // With no challenge there is nothing to show. Finishing without setting a result makes
            // ChallengeActivityContract.parseResult report success false.
            if (requiredAction.challenge == null) {
                requireActivity().finish()
                return
            }
            // Load the HTML content into the WebView
            webView.loadData(requiredAction.challenge!!.getHtml(), null, null)
        }
    }

    /**
     * Returns RESULT_OK with the action and tenders as extras. parseResult reads only the action,
     * and the presence of the extras is what marks success.
     */
    private fun onWebviewResult(requiredAction: RequiredActionDTO, tenders: TendersDTO?) {
        // A detached fragment has no activity, in which case no result is set and nothing
        // finishes.
        activity?.let {
            val intent = Intent()
            intent.putExtras(
                bundleOf(
                    ARG_REQUIRED_ACTION to requiredAction,
                    ARG_TENDERS to tenders
                )
            )
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }
}

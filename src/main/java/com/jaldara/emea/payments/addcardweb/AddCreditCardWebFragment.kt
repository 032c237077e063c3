/*
 * Hosts a card-entry web page in a WebView and watches its navigation for a configured return URL.
 * On view creation the fragment sets up the WebView, observes the view model's card status, then
 * starts the flow with the handler's provider type. A WebUrlReceived status carrying a
 * hosted-checkout action loads the hosted payment URL. When the page later navigates to the return
 * URL, its query parameters decide between an error alert and passing the transaction id to the
 * view model. A CreditCardAdded status then hands its required action to the host to show the
 * billing address step.
 */
package com.jaldara.emea.payments.addcardweb

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionType
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.databinding.FragmentWebviewBinding
import com.jaldara.emea.features.payments.AddCreditCardHandler
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardWebFlowStatus
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardWebViewModel
import com.jaldara.emea.payments.AbstractPaymentMethodsGuest
import com.jaldara.emea.payments.R
import com.jaldara.emea.ui.activities.BaseActivity
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import io.github.aakira.napier.Napier
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddCreditCardWebFragment : AbstractPaymentMethodsGuest() {

    override val viewModel: CreditCardWebViewModel by viewModel()

    override val layoutRes: Int = R.layout.fragment_webview

    companion object {
        fun newInstance() = AddCreditCardWebFragment()
    }

    override val isToolbarExpanded: Boolean = false

    override val toolbarTitle: String
        get() = getString(com.jaldara.emea.R.string.PaymentMethod_Add_Header_Title)

    /**
     * Bound from requireView, so it can only be read while the fragment's view exists.
     */
    private val binding : FragmentWebviewBinding by viewBindingFragment { fragment ->
        FragmentWebviewBinding.bind(fragment.requireView())
    }

    private val addCreditCardHandler: AddCreditCardHandler by inject()

    private val telemetryClient: TelemetryClient by inject(KMMDiConstants.TELEMETRY_CLIENT)

    /**
     * Matched as a substring of every URL the WebView starts loading, not compared exactly.
     */
    private val webviewReturnUrl: String by inject(KMMDiConstants.WEBVIEW_RETURN_URL)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebview()
        // Tied to viewLifecycleOwner so updates stop reaching the WebView once the view is
        // destroyed.
        viewModel.creditCardStatus.observe(viewLifecycleOwner, Observer { mailbox ->
            when (val creditCardStatus = mailbox.getValue()) {
                is CreditCardWebFlowStatus.WebUrlReceived -> {
                    // A missing required action or hosted payment ends this update without any
                    // feedback, and action types other than hosted checkout are ignored.
                    val requiredAction = creditCardStatus.requiredAction ?: return@Observer
                    when (requiredAction.requiredAction) {
                        RequiredActionType.HOSTED_CHECKOUT.action -> {
                            val hostedPayment = requiredAction.hostedPayment ?: return@Observer
                            telemetryClient.trackEvent(
                                TelemetryEvents.PAYMENT_CHECKOUT,
                                RequiredActionType.HOSTED_CHECKOUT.action
                            )
                            // A null URL leaves the page blank with no spinner; otherwise the
                            // spinner stays up until onPageFinished or an SSL error hides it.
                            hostedPayment.url?.let { url ->
                                binding.progressBar.show()
                                binding.webView.loadUrl(url)
                            }
                        }
                    }
                }
                is CreditCardWebFlowStatus.CreditCardAdded -> {
                    fragmentHost?.showBillingAddress(creditCardStatus.requiredAction)
                }
                else -> {}
            }
        })
        viewModel.startCreditCardFlow(
            PaymentMethodDTO(
                paymentProviderType = addCreditCardHandler.paymentProviderType
            )
        )
    }

    private fun setupWebview() {
        binding.progressBar.hide()

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.isVerticalScrollBarEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // For a return URL with query "success=true&transaction_id=42", the card is
                // treated as added with id "42". With "success=false", or with no or an empty
                // transaction_id, the error path runs. A missing success parameter alone still
                // counts as success.
                if (url.contains(webviewReturnUrl)) {
                    val success = Uri.parse(url).getQueryParameter("success")
                    val transactionId = Uri.parse(url).getQueryParameter("transaction_id")
                    if ((success == "false") || transactionId.isNullOrEmpty()) {
                        Napier.e { "TJ responded with errors" }
                        (this@AddCreditCardWebFragment.activity as? BaseActivity)?.apply {
                            showApiError(ApiError(), 500, R.id.alert_id_3ds_loading_error)
                        }
                        // rewind the whole web history
                        while (view.canGoBack()) {
                            view.goBack()
                        }
                        return
                    }
                    // The return URL page itself is not rendered. transactionId is non-empty here
                    // because the check above returns otherwise.
                    binding.webView.stopLoading()
                    // No error reported, hand the transaction over to the view model
                    binding.progressBar.hide()
                    binding.webView.hide()
                    viewModel.onCreditCardAdded(transactionId)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.hide()
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling refuses the page that has the certificate problem instead of
                // proceeding. The user sees the same alert as for a failed return.
                handler?.cancel()
                binding.progressBar.hide()
                (this@AddCreditCardWebFragment.activity as? BaseActivity)?.apply {
                    showApiError(ApiError(), 500, R.id.alert_id_3ds_loading_error)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Forwards the fragment's resume and pause to the WebView so its page activity follows the
        // screen.
        binding.webView.onResume()
    }
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on view destruction because the binding, and with it this WebView, is only valid
        // while the view exists.
        binding.webView.destroy()
    }
}

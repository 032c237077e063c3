/*
 * Runs the payment-methods flow in one activity that swaps fragments for the overview, add-card,
 * edit-card and billing-address screens. The starting screen comes from the launch intent and is
 * shown only on a fresh start, because on recreation the fragment manager restores the existing
 * fragments. Guest fragments that attach get this activity as their host. They then call back
 * through PaymentMethodsHost to move between screens or to place a footer view.
 */
package com.jaldara.emea.payments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.payments.addcard.AddCreditCardFragment
import com.jaldara.emea.payments.addcard.EditCreditCardFragment
import com.jaldara.emea.payments.addcardweb.AddCreditCardWebFragment
import com.jaldara.emea.payments.billingaddress.BillingAddressFragment
import com.jaldara.emea.payments.overview.PaymentMethodsOverviewFragment
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.utils.BundleUtil
import org.koin.android.ext.android.inject

class PaymentMethodsActivity :
        CollapsibleToolbarNavigationActivity(),
        PaymentMethodsHost {

    companion object {
        /**
         * Extra name under which newIntent stores the PaymentMethodScreen; onCreate reads it back
         * under the same key.
         */
        const val KEY_SCREEN = "key_screen"

        fun newIntent(context: Context, screen: PaymentMethodScreen): Intent {
            return Intent(context, PaymentMethodsActivity::class.java)
                .putExtra(KEY_SCREEN, screen)
        }
    }

    private val marketConfiguration: MarketConfiguration by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // The cast relies on the intent having been built by newIntent; the first screen is
            // not put on the back stack.
            val screen = BundleUtil.getMandatoryBundleValue(intent.extras, KEY_SCREEN) as PaymentMethodScreen
            navigateTo(screen, false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Every AbstractPaymentMethodsGuest gets its host here as it attaches, including fragments
        // recreated after a configuration change.
        if (fragment is AbstractPaymentMethodsGuest) {
            (fragment as AbstractPaymentMethodsGuest).setFragmentHost(this)
        }
    }

    override fun showAddCreditCard() {
        navigateTo(PaymentMethodScreen.ADD_PAYMENT_METHOD, true)
    }

    override fun showEditCreditCard(paymentMethodModel: PaymentMethodModel) {
        navigateTo(EditCreditCardFragment.newInstance(paymentMethodModel), true)
    }

    override fun showBillingAddress(requiredAction: RequiredActionDTO?) {
        // The billing address takes the place of the current top entry: that entry is popped, and
        // the new fragment goes on the back stack only if there was an entry to pop. For example,
        // with count 1 (add card over the overview), add card is popped and billing address is
        // stacked, so back leads to the overview.
        val addToBackStack = supportFragmentManager.backStackEntryCount > 0
        supportFragmentManager.popBackStack()
        navigateTo(
                BillingAddressFragment.newInstance(
                        mode = BillingAddressFragment.Mode.AddPaymentMethod,
                        requiredAction = requiredAction
                ),
                addToBackStack
        )
    }

    override fun setFooter(footer: View) {
        findViewById<ViewGroup>(R.id.footer_container).addView(footer)
    }

    override fun removeFooter(footer: View?) {
        footer?.let {
            findViewById<ViewGroup>(R.id.footer_container).removeView(footer)
        }
    }

    /**
     * Maps a screen to its fragment. ADD_PAYMENT_METHOD picks the web-based form when the market
     * configuration supports it and the native card form otherwise; any other value throws.
     */
    private fun navigateTo(screen: PaymentMethodScreen, addToBackStack: Boolean) = when (screen) {
        PaymentMethodScreen.OVERVIEW -> {
            navigateTo(PaymentMethodsOverviewFragment.newInstance(), addToBackStack)
        }
        PaymentMethodScreen.ADD_PAYMENT_METHOD -> if (marketConfiguration.supportsWebBasedPaymentMethods) {
            navigateTo(AddCreditCardWebFragment.newInstance(), addToBackStack)
        } else {
            navigateTo(AddCreditCardFragment.newInstance(), addToBackStack)
        }
        PaymentMethodScreen.BILLING_ADDRESS -> {
            navigateTo(BillingAddressFragment.newInstance(), addToBackStack)
        }
        else -> throw IllegalStateException("Unknown screen: $screen")
    }
}

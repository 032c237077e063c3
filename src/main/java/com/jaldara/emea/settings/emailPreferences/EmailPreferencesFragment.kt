/*
 * Shows and saves the signed-in user's email preferences, with one layout chosen by whether the
 * market supports settings double opt-in. observeData binds the view model's stored preferences to
 * the switches and the language spinner. It also reacts to the save result by closing the activity
 * or asking the user to verify. onViewCreated installs a footer Save button that reads the
 * switches and spinner back into an EmailPreferences and hands it to the view model, and
 * onDestroyView removes that footer again. The language list is decoded from the same JSON string
 * resource when binding and when saving, so spinner positions line up with list indices.
 */
package com.jaldara.emea.settings.emailPreferences

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.data.vo.account.EmailLanguage
import com.jaldara.emea.databinding.FragmentEmailPreferencesBinding
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.profile_kmm.viewmodels.EmailPreferencesState
import com.jaldara.emea.profile_kmm.viewmodels.EmailPreferencesViewModel
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.fragments.FooterHost
import com.jaldara.emea.ui.fragments.FooterHostGuest
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen hosted by a FooterHost; the save button lives in the host's footer rather than in this
 * layout.
 */
class EmailPreferencesFragment : FooterHostGuest<FooterHost>() {

    override val viewModel: EmailPreferencesViewModel by viewModel()

    val binding: FragmentEmailPreferencesBinding by viewBindingFragment()

    private var footerView: View? = null

    private val marketConfiguration: MarketConfiguration by inject()

    /**
     * Decoder for the language resource; ignoreUnknownKeys lets the JSON carry fields
     * EmailLanguage does not declare without failing the decode.
     */
    private val json = Json { classDiscriminator = "class"
        ignoreUnknownKeys = true
    }

    companion object {
        @JvmStatic
        fun newInstance(): EmailPreferencesFragment {
            return EmailPreferencesFragment()
        }
    }

    override val layoutRes: Int = R.layout.fragment_email_preferences

    override val toolbarTitle: String
        get() = getString(R.string.EmailPreferences_Header_Title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this screen's simple class name to GlassboxConfig.mask during onCreate, before
        // any view is created.
        GlassboxConfig.mask(this::class.java.simpleName)
    }

    override fun observeData() {
        super.observeData()
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed and binding
        // is not touched afterwards.
        viewModel.userEmailPreferences.observe(viewLifecycleOwner, Observer {
            binding.generalEmailCommunicationSwitch.isChecked = it.generalEmailCommunicationRequired
            // Both general switches take the same value, so whichever one the market layout shows
            // is correct.
            binding.generalEmailSwitch.isChecked = it.generalEmailCommunicationRequired
            binding.personalizedEmailCommunicationSwitch.isChecked = it.personalizedEmailCommunicationRequired

            val emailLanguages = json.decodeFromString<List<EmailLanguage>>(ListSerializer(EmailLanguage.serializer()), resources.getString(R.string.SignUp_EmailLanguage_Value))
            // The language picker is only offered when the market has more than one email language
            if (emailLanguages.size > 1) {
                // The preselected index is the first language whose value starts, ignoring case,
                // with the first two characters of preferredLocale; for example "de_AT" becomes
                // "de" and matches a value "de-DE". A null locale gives the prefix "", which every
                // value starts with, so index 0; no match gives -1.
                binding.emailLanguageSpinner.setItems(
                    emailLanguages.map { x -> x.title },
                    getString(R.string.SignUp_EmailLanguage_Title),
                    emailLanguages.indexOfFirst { x -> x.value.startsWith(it.preferredLocale?.take(2) ?: "", true) })
            } else {
                binding.emailLanguageSpinner.hide()
            }

        })
        // Only Success and NeedVerification are handled; any other state emitted here leaves the
        // screen unchanged.
        viewModel.getUserEmailPreferencesSaved().observe(viewLifecycleOwner, Observer {
            when (it) {
                is EmailPreferencesState.Success -> {
                    // A successful save closes the whole hosting activity, not just this fragment.
                    activity?.finish()
                }
                is EmailPreferencesState.NeedVerification -> {
                    val alertDialog = AlertDialog.newInstance(
                        AlertDialogModel(
                            R.id.alert_id_account_activation,
                            R.string.EmailPreferences_Confirmation_Title,
                            R.string.EmailPreferences_Confirmation_Description,
                            R.string.EmailPreferences_Confirmation_Confirm_Label
                        )
                    )
                    // The dialog's only action is dismissal, so the user stays on the screen with
                    // their unsaved edits.
                    alertDialog.setOnPrimaryButtonClickListener { alertDialog.dismiss() }
                    alertDialog.show(childFragmentManager)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The footer is created before the rest of the view is set up, and it needs fragmentHost
        // to be available at this point.
        initFooter()

        binding.run {
            // Without double opt-in, one general group is shown. With it, a general group and a
            // personalized group are shown instead, and both of those groups are hidden in the
            // other case.
            generalEmail.showIf { !marketConfiguration.supportsSettingsDoubleOptIn }
            generalEmailSwitch.showIf { !marketConfiguration.supportsSettingsDoubleOptIn }
            generalEmailDesc.showIf { !marketConfiguration.supportsSettingsDoubleOptIn }
            generalEmailMore.showIf { !marketConfiguration.supportsSettingsDoubleOptIn }

            generalEmailCommunication.showIf { marketConfiguration.supportsSettingsDoubleOptIn }
            generalEmailCommunicationSwitch.showIf { marketConfiguration.supportsSettingsDoubleOptIn }
            generalEmailCommunicationDesc.showIf { marketConfiguration.supportsSettingsDoubleOptIn }
            generalEmailCommunicationMore.showIf { marketConfiguration.supportsSettingsDoubleOptIn }

            personalizedEmailCommunication.showIf { marketConfiguration.supportsSettingsDoubleOptIn }
            personalizedEmailCommunicationSwitch.showIf { marketConfiguration.supportsSettingsDoubleOptIn }
            personalizedEmailCommunicationDesc.showIf { marketConfiguration.supportsSettingsDoubleOptIn }
            personalizedEmailCommunicationMore.showIf { marketConfiguration.supportsSettingsDoubleOptIn }
        }

        // Descriptions longer than 4 lines are collapsed to 3 lines with a "more" link that expands them
        binding.generalEmailDesc?.apply {
            // The check waits for a layout pass so lineCount reflects the real wrapped text. For
            // example, 6 lines shows "more" and clips the text to 3, while 4 lines leaves it
            // whole. The listener removes itself after the first pass, so the layout triggered by
            // changing maxLines does not run it again.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.generalEmailDesc.lineCount > 4) {
                        binding.generalEmailMore.show()
                        binding.generalEmailDesc.maxLines = 3
                    } else {
                        binding.generalEmailMore.hide()
                    }
                    binding.generalEmailDesc.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        // Expanding is one-way: the link hides and no lines limit remains, with no way to collapse
        // again.
        binding.generalEmailMore.setOnClickListener {
            binding.generalEmailMore.hide()
            binding.generalEmailDesc.maxLines = Int.MAX_VALUE
        }

        // Same collapse rule as the general description, applied to the double opt-in general
        // text.
        binding.generalEmailCommunicationDesc?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.generalEmailCommunicationDesc.lineCount > 4) {
                        binding.generalEmailCommunicationMore.show()
                        binding.generalEmailCommunicationDesc.maxLines = 3
                    } else {
                        binding.generalEmailCommunicationMore.hide()
                    }
                    binding.generalEmailCommunicationDesc.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        binding.generalEmailCommunicationMore.setOnClickListener {
            binding.generalEmailCommunicationMore.hide()
            binding.generalEmailCommunicationDesc.maxLines = Int.MAX_VALUE
        }

        // Same collapse rule for the personalized description.
        binding.personalizedEmailCommunicationDesc?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.personalizedEmailCommunicationDesc.lineCount > 4) {
                        binding.personalizedEmailCommunicationMore.show()
                        binding.personalizedEmailCommunicationDesc.maxLines = 3
                    } else {
                        binding.personalizedEmailCommunicationMore.hide()
                    }
                    binding.personalizedEmailCommunicationDesc.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        binding.personalizedEmailCommunicationMore.setOnClickListener {
            binding.personalizedEmailCommunicationMore.hide()
            binding.personalizedEmailCommunicationDesc.maxLines = Int.MAX_VALUE
        }
    }

    private fun initFooter() {
        val buttonView = CustomFooterButtonView(requireContext()).apply {
            setPrimaryButton(R.string.EmailPreferences_CTA_Primary_Save_Label) {
                // Decoded again at click time, from the same resource as the spinner items, so
                // selectedItemPosition indexes this list.
                val emailLanguages = json.decodeFromString<List<EmailLanguage>>(ListSerializer(EmailLanguage.serializer()), this@EmailPreferencesFragment.resources.getString(R.string.SignUp_EmailLanguage_Value))
                // With double opt-in, the two visible switches supply the general and personalized
                // flags; without it, the single general switch supplies both. getOrNull turns a
                // spinner position outside the list into a null language instead of throwing.
                viewModel.updateEmailPreferences(EmailPreferences(
                    if(marketConfiguration.supportsSettingsDoubleOptIn) binding.generalEmailCommunicationSwitch.isChecked else binding.generalEmailSwitch.isChecked,
                    if(marketConfiguration.supportsSettingsDoubleOptIn) binding.personalizedEmailCommunicationSwitch.isChecked else binding.generalEmailSwitch.isChecked,
                    emailLanguages.getOrNull(binding.emailLanguageSpinner.selectedItemPosition)?.value))
            }
        }
        // The view is kept in footerView so onDestroyView can remove exactly this instance.
        fragmentHost.setFooter(buttonView)
        this.footerView = buttonView
    }

    override fun onDestroyView() {
        // Each onViewCreated adds a new footer, so the one from the destroyed view is removed
        // here.
        fragmentHost.removeFooter(footerView)
        super.onDestroyView()
    }

}

/*
 * Shows the account deletion entry screen, whose single button opens the account deletion web page
 * in WebviewActivity, titled with the same label as this screen's toolbar. The screen is masked in
 * Glassbox recordings as soon as the fragment is created. Its view model is shared with the host
 * activity.
 */
package com.jaldara.emea.settings

import android.os.Bundle
import android.view.View
import com.jaldara.emea.databinding.FragmentDeletionBinding
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.settings.webview.WebviewActivity
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DeletionFragment : BaseFragment() {

    /**
     * activityViewModel() scopes the view model to the host activity, so fragments in that
     * activity share one instance and it outlives this fragment's view.
     */
    override val viewModel: DeletionViewModel by activityViewModel()
    override val layoutRes: Int = R.layout.fragment_deletion
    override val toolbarTitle: String
        get() = getString(R.string.Settings_HelpAndPolicies_DeleteAccount_Label)
    val binding by viewBindingFragment<FragmentDeletionBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Mask this screen in Glassbox recordings
        GlassboxConfig.mask(this.javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentDeletionButton.setOnSingleClickListener {
            openUrl(R.string.Settings_HelpAndPolicies_AccountDeletion_URL, R.string.Settings_HelpAndPolicies_DeleteAccount_Label)
        }
    }

    /**
     * Both arguments are string resource IDs, resolved with getString before they are passed to
     * WebviewActivity.newInstance.
     */
    private fun openUrl(urlId: Int, titleId: Int) {
        startActivity(
            WebviewActivity.newInstance(
                context,
                getString(urlId,),
                getString(titleId),
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeletionFragment {
            return DeletionFragment()
        }
    }
}

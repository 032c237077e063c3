/*
 * Hosts a WebviewFragment under a collapsible toolbar and passes it the URL and title the activity
 * was started with, plus an optional scheme, result key and nested-scroll flag read from the same
 * extras. newInstance builds the launching Intent but sets only URL and title, so those three
 * optional values come from getBundleValue without a stored entry. The activity closes itself when
 * the 3DS loading-error alert reports a result.
 */
package com.jaldara.emea.settings.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jaldara.emea.R
import com.jaldara.emea.ui.activities.CollapsibleToolbarNavigationActivity
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.utils.BundleUtil
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar

class WebviewActivity : CollapsibleToolbarNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        val url = BundleUtil.getMandatoryBundleValue<String>(extras, KEY_URL)
        val title = BundleUtil.getMandatoryBundleValue<String>(extras, KEY_TITLE)
        val scheme = BundleUtil.getBundleValue<String>(extras, KEY_SCHEME)
        val resultKey = BundleUtil.getBundleValue<String>(extras, KEY_RESULT_KEY)
        val disableNestedScroll = BundleUtil.getBundleValue(extras, KEY_DISABLE_NESTED_SCROLL, false)

        // This runs only on first creation: after recreation the fragment manager restores the
        // existing fragment, and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container, WebviewFragment.newInstance(
                        url,
                        title,
                        scheme,
                        resultKey,
                        disableNestedScroll
                    ), "WebviewFragment"
                )
                .commit()
        }

        setLightStatusBar()
        setLightNavigationBar()
    }

    /**
     * Every dialog result still reaches the base class first; only the 3DS loading-error alert
     * closes the screen.
     */
    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        super.onDialogResult(result, alertId)
        if (alertId == R.id.alert_id_3ds_loading_error) {
            finish()
        }
    }

    companion object {

        private const val KEY_URL = "key_url"
        private const val KEY_TITLE = "key_title"
        private const val KEY_SCHEME = "key_scheme"
        private const val KEY_RESULT_KEY = "key_resultKey"
        private const val KEY_DISABLE_NESTED_SCROLL = "key_disableNestedScroll"

        fun newInstance(context: Context?, url: String?, title: String?): Intent {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }
    }
}

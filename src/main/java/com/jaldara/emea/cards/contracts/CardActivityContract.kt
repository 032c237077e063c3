/*
 * Launches CardActivity with a Bundle from putData as its extras. It turns the activity's result
 * into a single Boolean.
 */
package com.jaldara.emea.cards.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards.CardActivity
import com.jaldara.emea.cards.Screen

/**
 * The purpose of having a CardActivityContract class is to provide a reusable, type-safe way
 * to launch the CardActivity and handle its result.
 */
class CardActivityContract : ActivityResultContract<Bundle, Boolean>() {
    companion object {

        /**
         * Only the screen is always written. The card and hasMultipleCards keys are left out when
         * null, so CardActivity must treat a missing key as not supplied.
         */
        fun putData(screen: Screen, card: Card? = null, hasMultipleCards: Boolean? = null): Bundle {
            return bundleOf("key_screen" to screen).apply {
                card?.let {
                    putParcelable("key_cardVO", it)
                }
                hasMultipleCards?.let {
                    putBoolean("key_hasmultiplecards", it)
                }
            }
        }

    }

    override fun createIntent(context: Context, input: Bundle): Intent {
        return Intent(context, CardActivity::class.java).apply {
            putExtras(input)
        }
    }

    /**
     * True only for RESULT_OK. Cancel or any other code gives false, and the returned Intent is
     * ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}

/*
 * Serves the list of Google-type accounts on the device through the IDataSource interface,
 * returning null when the permission is missing, the requested value is not recognised, or any
 * step throws.
 */
package com.belnevio.sse.datacollection.sources

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.sources.values.AccountValues
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.permissionGranted
import com.belnevio.sse.logging.Bio

internal object AccountsSource : IDataSource {
    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        // Throws a NullPointerException whenever getOrNull yields null, so use it only where a
        // result is expected.
        return getOrNull(dataSourceValue)!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {
        var result: T? = null

        try {
            // Only AccountValues.GOOGLE_ACCOUNTS is answered; any other value leaves the result
            // null.
            if (dataSourceValue == AccountValues.GOOGLE_ACCOUNTS) {
                result = getAccountsOrNull() as T?
            }
        } catch (e: Exception) {
            e.bio()
        }

        return result
    }

    private fun getAccountsOrNull(): List<Account>? {
        return try {
            Bio.trace()
            val context = MMECore.getInstance().appContext
            Bio.trace()
            // Without GET_ACCOUNTS granted, the lookup is skipped and null is returned rather than
            // an empty list.
            if (context.permissionGranted(Manifest.permission.GET_ACCOUNTS)) {
                Bio.trace()
                val accountManager = AccountManager.get(context)
                accountManager.getAccountsByType("com.google").toList()
            } else {
                Bio.trace()
                null
            }
        } catch (e: Exception) {
            e.bio()
            Bio.trace()
            null
        }
    }
}

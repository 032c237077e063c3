package com.belnevio.sse.datacollection.snapshots

import android.accounts.Account
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.AccountsModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.AccountValues
import com.belnevio.sse.ext.stripIsoControlChars

internal object AccountsSnapshot : ISnapshot<ModelListWrapper<AccountsModel>>
{
    override val snapshotType get() = Snapshots.ACCOUNTS

    override fun capture(): ModelListWrapper<AccountsModel>
    {
        // Stays null for a missing or empty list, so having no accounts is reported as null, not
        // an empty string.
        var accountNames: String? = null

        val accountList =
            MMECore.instance
            .dataSources[DataSources.ACCOUNTS]
            .getOrNull(AccountValues.GOOGLE_ACCOUNTS) as List<Account>?

        if (accountList.isNullOrEmpty()) {
            // do nothing; already set to null
        }
        else
        {
            // Control characters are removed from each name before joining with the default ", "
            // separator: "a" and "b" give "a, b".
            accountNames = accountList.map { it.name.orEmpty().stripIsoControlChars() }.joinToString()
        }

        return ModelListWrapper(listOf(
            AccountsModel(accountNames)
        ))
    }
}

/*
 * Koin module that registers the inbox launch contract and both inbox view models.
 */
package com.jaldara.emea.inbox.di

import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.inbox.contracts.InboxActivityContract
import com.jaldara.emea.inbox.message.InboxMessageViewModel
import com.jaldara.emea.inbox.messagelist.InboxListViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Dependency injection component for the Inbox activity
 */
val inboxModule = module {

    // A new contract is built on each lookup, and callers must request it with the "inboxActivity"
    // qualifier and this exact generic type.
    factory<ActivityResultContract<InboxMessageSelectionModel?, Boolean>>(named("inboxActivity")) { InboxActivityContract() }

    // viewModelOf builds each view model from its constructor, resolving the parameters from the
    // Koin graph.
    viewModelOf(::InboxMessageViewModel)
    viewModelOf(::InboxListViewModel)
}

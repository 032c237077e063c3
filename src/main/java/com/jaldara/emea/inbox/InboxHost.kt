/*
 * Callbacks that inbox fragments use to open a message or go back through their host activity.
 */
package com.jaldara.emea.inbox

import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.ui.fragments.Host

interface InboxHost: Host {

    fun showMessage(message: InboxMessageSelectionModel?)

    fun navigateBack()

}

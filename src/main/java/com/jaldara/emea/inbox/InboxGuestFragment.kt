/*
 * Base for inbox fragments, binding GuestFragment to the InboxHost interface.
 */
package com.jaldara.emea.inbox

import com.jaldara.emea.ui.fragments.GuestFragment

abstract class InboxGuestFragment: GuestFragment<InboxHost>()

/*
 * Base for account fragments whose host is an AccountHost.
 */
package com.jaldara.emea.account

import com.jaldara.emea.ui.fragments.GuestFragment

abstract class BaseAccountGuestFragment : GuestFragment<AccountHost>()

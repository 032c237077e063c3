/*
 * Base class that ties every passcode fragment to a PasscodeHost.
 */
package com.jaldara.emea.settings.passcode

import com.jaldara.emea.ui.fragments.GuestFragment

abstract class BasePasscodeFragment : GuestFragment<PasscodeHost>()

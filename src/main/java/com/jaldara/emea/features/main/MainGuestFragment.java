/*
 * Fixes the host type of FooterHostGuest to MainHost for every fragment that extends this class.
 */
package com.jaldara.emea.features.main;

import com.jaldara.emea.ui.fragments.FooterHostGuest;

public abstract class MainGuestFragment extends FooterHostGuest<MainHost> {
}

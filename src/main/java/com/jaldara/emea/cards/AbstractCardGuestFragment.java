/*
 * Base for guest fragments whose footer host is a CardHost.
 */
package com.jaldara.emea.cards;

import com.jaldara.emea.ui.fragments.FooterHostGuest;

public abstract class AbstractCardGuestFragment extends FooterHostGuest<CardHost> {
}

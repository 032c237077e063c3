/*
 * Host contract joining footer and dialog hosting with three card-change callbacks.
 */
package com.jaldara.emea.cards;

import com.jaldara.emea.ui.dialogs.alertdialog.DialogHost;
import com.jaldara.emea.ui.fragments.FooterHost;

public interface CardHost extends FooterHost, DialogHost {

    void onCardAdded();

    void onCardTransferred();

    void onCardsUpdated();
}

/*
 * Turns cards into plain text spinner rows for choosing the card a balance transfer starts from.
 * Each row's text joins the card nickname and its currency-formatted balance. Every row shares one
 * floating label read from string resources.
 */
package com.jaldara.emea.ui.widgets.spinner;

import android.content.Context;

import com.jaldara.emea.R;
import com.jaldara.emea.base_kmm.data.vo.Card;
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerDefaultModel;
import com.jaldara.emea.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TransferBalanceRecipientItemTransformer {

    private final Context context;

    public TransferBalanceRecipientItemTransformer(Context context) {
        this.context = context;
    }

    public List<SpinnerDefaultItem> transformCards(List<Card> cards) {
        List<SpinnerDefaultItem> spinnerCardItems = new ArrayList<>();
        for (Card card : cards) {
            SpinnerDefaultItem customDropdown = new SpinnerDefaultItem();
            // The text reads "nickname - balance", for example "Travel - " followed by the
            // formatted balance; the second argument becomes the floating label.
            customDropdown.setItemData(new SpinnerDefaultModel(card
                    .getNickname() + " - " + FormatUtils.formatCurrency(context, card
                    .getBalance().doubleValue()), context.getString(R.string.TransferBalance_From_Label)));
            spinnerCardItems.add(customDropdown);
        }
        return spinnerCardItems;
    }
}

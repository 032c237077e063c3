/*
 * Converts card value objects into icon-style spinner rows for a card picker. Each card becomes a
 * SpinnerIconItem whose SpinnerIconModel carries the card's balance formatted as currency, its
 * nickname and an image Uri. The list method and the single-card method build each row the same
 * way. The stored Context supplies the package name, resources and currency formatting, so it must
 * stay valid while rows are built.
 */
package com.jaldara.emea.ui.widgets.spinner;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.jaldara.emea.R;
import com.jaldara.emea.base_kmm.data.vo.Card;
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel;
import com.jaldara.emea.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CardsSpinnerTransformer {

    private final Context context;

    public CardsSpinnerTransformer(Context context) {
        this.context = context;
    }

    public List<SpinnerIconItem> transformCards(List<Card> cards) {
        List<SpinnerIconItem> spinnerCardItems = new ArrayList<>();
        for (Card card : cards) {
            SpinnerIconItem customDropdown = new SpinnerIconItem();
            // A thumbnail URL that is null or empty falls back to an android.resource Uri built
            // from the package name and the card_default drawable id, so every row gets an image
            // Uri.
            Uri cardDefaultImgUri =
                    card.getThumbImageUrl() != null && !card.getThumbImageUrl().isEmpty() ?
                            Uri.parse(card.getThumbImageUrl()) : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + context.getPackageName() + "/" + R.drawable.card_default);

            customDropdown.setItemData(new SpinnerIconModel(FormatUtils.formatCurrency(context, card.getBalance().doubleValue()),
                    card.getNickname(),
                    cardDefaultImgUri));
            spinnerCardItems.add(customDropdown);
        }
        // An empty card list yields an empty row list; rows keep the input order.
        return spinnerCardItems;
    }

    /**
     * Builds one row exactly as transformCards does, for callers that need just a single card.
     */
    public SpinnerIconItem transformCard(Card card) {
        SpinnerIconItem customDropdown = new SpinnerIconItem();
        Uri cardDefaultImgUri =
                card.getThumbImageUrl() != null && !card.getThumbImageUrl().isEmpty() ?
                        Uri.parse(card.getThumbImageUrl()) : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + context.getPackageName() + "/" + R.drawable.card_default);
        customDropdown.setItemData(new SpinnerIconModel(FormatUtils.formatCurrency(context, card.getBalance().doubleValue()),
                card.getNickname(),
                cardDefaultImgUri));
        return customDropdown;
    }

}

/*
 * Shows one card's nickname, formatted balance, balance date and image from a single inflated
 * layout. Callers fill it by calling populateView with a Card. They reach the refresh button, edit
 * button and image view directly to attach their own behaviour. The init block sits above the view
 * properties because Kotlin runs initializers in declaration order, so the layout exists before
 * each findViewById lookup.
 */
package com.jaldara.emea.cards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.utils.FormatUtils

class PrimaryStarbucksCardView : FrameLayout {

    // The layout must be inflated before the views below are looked up
    init {
        inflate(context, R.layout.view_primary_starbucks_card, this)
    }

    private val primaryStarbucksCardViewRoot: ViewGroup = findViewById(R.id.primaryStarbucksCardRoot)
    private val cardNicknameTextView: TextView = findViewById(R.id.primaryStarbucksCardNickname)
    private val cardAmountTextView: TextView = findViewById(R.id.primaryStarbucksCardAmount)
    /**
     * Public, unlike the text views, so the host can attach its own refresh handler.
     */
    val cardRefreshImageButton: ImageButton = findViewById(R.id.primaryStarbucksCardRefreshBalanceButton)
    private val cardAsOfLabelTextView: TextView = findViewById(R.id.primaryStarbucksCardAsOfLabel)
    val cardEditButton: Button = findViewById(R.id.primaryStarbucksCardEditButton)
    val cardImageView: ImageView = findViewById(R.id.primaryStarbucksCardImageView)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(attrs)
    }

    private fun initView(attributeSet: AttributeSet?) {
    }

    /**
     * Can be called again with another card; each call overwrites every text field and starts a
     * new image load into the same ImageView.
     */
    fun populateView(card: Card) {
        cardNicknameTextView.text = card.nickname
        cardAmountTextView.text = FormatUtils.formatCurrency(context, card.balance.orZero())
        // Shows the date's toString text, with no date formatting applied here.
        cardAsOfLabelTextView.text = card.balanceDate.toString()
        // A null or empty large URL skips the network request and loads the bundled default card
        // drawable instead.
        if (card.largeImageUrl.isNullOrEmpty()){
            Glide.with(this)
                .load(R.drawable.card_default)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(cardImageView)
        }else{
            // Glide.with(this) ties the request to this view. The thumbImageUrl request is shown
            // while the large image loads, and falls back to card_default if the thumbnail fails.
            // Both requests cross-fade and center-crop.
            Glide.with(this)
                .load(card.largeImageUrl)
                .error(R.drawable.card_default)
                .thumbnail(
                    Glide.with(this)
                        .load(card.thumbImageUrl)
                        .error(R.drawable.card_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                )
                .error(R.drawable.ic_primary_card)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(cardImageView)
        }

    }


}

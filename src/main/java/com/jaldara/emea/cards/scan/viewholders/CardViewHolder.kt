/*
 * Binds one payment card to a list row, showing its artwork, balance, nickname, a PDF417 barcode
 * of its card number and reward controls. bind stores the card first, because the image and
 * barcode helpers read the stored card rather than a parameter. Taps on manage, add funds, make
 * default and rewards go to the callbacks passed in the constructor. If barcode encoding fails, a
 * retry button is shown, and tapping it runs the barcode step again for whichever card is
 * currently stored.
 */
package com.jaldara.emea.cards.scan.viewholders

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards.databinding.ItemScanAndPayCardBinding
import com.jaldara.emea.ui.OnSingleClickListener.Companion.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import java.security.AccessController

class CardViewHolder(
    private val binding: ItemScanAndPayCardBinding,
    private val onManageCardClick: (Card) -> Unit,
    private val onMakeDefaultClick: (Card) -> Unit,
    private val onRewardButtonClick: () -> Unit,
    private val onAddMoneyButtonClick: (Card) -> Unit
) : BaseRecyclerViewHolder<Card>(binding.root) {

    /**
     * Set only by bind, so loadCard, loadBarcodePicture and the retry tap must not run before the
     * first bind.
     */
    private lateinit var card: Card

    private val context: Context = binding.root.context

    /**
     * couponsSize decides whether the reward controls show, and rewardsLevel picks the star
     * colours. Each bind replaces the click listeners, so a reused row sends taps for its newest
     * card.
     */
    fun bind(card: Card, couponsSize: Int, rewardsLevel: String) {
        this.card = card

        loadCard()
        loadBarcodePicture()

        binding.run {
            cardAmount.text = FormatUtils.formatCurrency(context, card.balance.orZero())
            cardName.text = card.nickname
            setOnSingleClickListener(manageButton) { onManageCardClick.invoke(card) }
            setOnSingleClickListener(addFundsButton) { onAddMoneyButtonClick.invoke(card) }
            setRetryButton()
            // A null isPrimary counts as false, so the make-default button stays visible unless
            // the card is known to be primary.
            makeDefault.showIf { !card.isPrimary.orFalse() }
            setOnSingleClickListener(makeDefault) { onMakeDefaultClick.invoke(card) }

            // Zero or a negative count hides the rewards button, star and number. In that case no
            // rewards click listener is set in this call.
            if (couponsSize > 0) {
                buttonRewards.show()
                rewardsButtonStar.show()
                rewardsButtonRewardsNumber.show()
                rewardsButtonRewardsNumber.text = couponsSize.toString()
                setOnSingleClickListener(buttonRewards) { onRewardButtonClick.invoke() }
            } else {
                buttonRewards.hide()
                rewardsButtonStar.hide()
                rewardsButtonRewardsNumber.hide()
            }
            // The match is exact and case-sensitive: "Gold" gets gold styling, while "gold", an
            // empty string or any other level gets green.
            if (rewardsLevel == "Gold") {
                starsInfo.setBackgroundResource(R.drawable.scan_and_pay_framelayout_shape_gold)
                star.setImageResource(R.drawable.ic_star_gold)
            } else {
                starsInfo.setBackgroundResource(R.drawable.scan_and_pay_framelayout_shape_green)
                star.setImageResource(R.drawable.ic_star_dark_green)
            }
        }
    }

    private fun loadCard() {
        card.largeImageUrl.let {
            // With a null or empty large image URL, only the bundled default card image is loaded
            // and no thumbnail is requested.
            if (it.isNullOrEmpty()) {
                Glide
                    .with(context)
                    .load(R.drawable.card_default)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(binding.primaryStarbucksCardImageView)
            } else {
                // The thumbnail request loads thumbImageUrl and shows it until the large image
                // arrives.
                Glide
                    .with(context)
                    .load(card.largeImageUrl)
                    .error(R.drawable.card_default)
                    .thumbnail(Glide.with(context)
                        .load(card.thumbImageUrl)
                        .error(R.drawable.card_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                    )
                    .error(R.drawable.ic_primary_card)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(binding.primaryStarbucksCardImageView)
            }
        }
    }

    private fun loadBarcodePicture() {
        // The barcode, its view states and the number text are all set only when this call returns
        // non-null.
        AccessController.getContext()?.let {
            // Hiding the retry button here clears it when a retry tap runs this method again.
            binding.retryButton.hide()
            binding.cardBarcode.show()
            binding.cardBarcode.requestLayout()

            // For example, a dimension of 100dp at density 2.0 gives 200 pixels.
            val barcodeHeight =
                context.resources.getDimension(R.dimen.barcode_height).toInt()
            val barcodeWidth =
                context.resources.getDimension(R.dimen.barcode_width).toInt()

            val multiFormatWriter = MultiFormatWriter()
            try {
                val bitMatrix = multiFormatWriter.encode(
                    card.cardNumber, BarcodeFormat.PDF_417,
                    barcodeWidth, barcodeHeight
                )
                val barcodeEncoder = BarcodeEncoder()
                val barcode = barcodeEncoder.createBitmap(bitMatrix)
                binding.cardBarcode.setImageBitmap(barcode)
            } catch (e: WriterException) {
                e.printStackTrace()
                // The number text below is still set when encoding fails.
                binding.retryButton.show()
            }
            // Group the card number in blocks of four digits for display
            binding.barcodeNumber.text = card.cardNumber.orEmpty().replace(".{4}".toRegex(), "$0 ")
        }
    }

    private fun setRetryButton() {
        // The retry button encodes the barcode again for the card stored at tap time.
        binding.retryButton.setOnClickListener {
            loadBarcodePicture()
        }
    }
}

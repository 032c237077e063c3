/*
 * Builds the payment error details view by inflating a generated binding and filling each row from
 * the PaymentErrorDetails fields. A row's label and value are hidden when its field is null or its
 * enum has no matching text. The stateless singleton inflates a fresh binding on each call and
 * returns its root. The details-only flag hides the header views first, and later steps only hide
 * further views, never showing any again.
 */
package com.jaldara.emea.ui.dialogs.errordetails.detailsrenderers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsStatus
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsType
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails
import com.jaldara.emea.databinding.DialogcontentPaymentErrorDetailsBinding
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.hide
import java.util.Date

object PaymentDetailsRenderer : DetailsRenderer<StarbucksErrorDetails.PaymentErrorDetails> {

    override fun render(context: Context, details: StarbucksErrorDetails.PaymentErrorDetails, renderOptions: Int): View {

        val inflater = LayoutInflater.from(context)

        val binding = DialogcontentPaymentErrorDetailsBinding.inflate(inflater)

        // A bitwise test lets other flags share the mask: options 3 has bit 1 set and strips the
        // header, while 0 or 2 keep it.
        if (renderOptions and DetailsRenderer.RENDER_OPTION_DETAILS_ONLY != 0) {
            listOf(
                binding.title,
                binding.divider,
                binding.topTimestamp,
                binding.storeName,
                binding.dotteddivider,
                binding.additionalInfo
            ).forEach { it.hide() }
        }

        // Store name
        details.storeName?.let { storeName ->
            binding.storeName.text = when (details.status) {
                // Any status other than SUCCESSFUL, including null, gets the failed wording.
                TransactionDetailsStatus.SUCCESSFUL ->
                    context.getString(R.string.TransactionDetails_Subheader_Storename_Success, storeName)
                else ->
                    context.getString(R.string.TransactionDetails_Subheader_Storename_Failed, storeName)
            }
        } ?: binding.storeName.hide()

        // Payment processor
        val processorText = when (details.type) {
            TransactionDetailsType.KNET -> context.getString(R.string.TransactionDetails_Processor_KNET)
            TransactionDetailsType.CARD -> context.getString(R.string.TransactionDetails_Processor_Card)
            TransactionDetailsType.WALLET -> context.getString(R.string.TransactionDetails_Processor_Wallet)

            else -> ""
        }

        // An unknown or null type gives an empty string, which hides the processor row, though the
        // empty text is still assigned below.
        if (processorText.isEmpty()) {
            binding.processorLabel.hide()
            binding.processor.hide()
        }
        binding.processor.text = processorText

        // Status
        binding.status.text = when (details.status) {
            TransactionDetailsStatus.SUCCESSFUL -> context.getString(R.string.TransactionDetails_Status_Successful)
            TransactionDetailsStatus.VOIDED -> context.getString(R.string.TransactionDetails_Status_Voided)
            TransactionDetailsStatus.REFUNDED -> context.getString(R.string.TransactionDetails_Status_Refunded)
            TransactionDetailsStatus.FAILED -> context.getString(R.string.TransactionDetails_Status_Failed)
            TransactionDetailsStatus.INCOMPLETE -> context.getString(R.string.TransactionDetails_Status_Incomplete)
            else -> {
                // These views are hidden inside the when so that this branch can still return an
                // empty string for the text assignment.
                binding.statusLabel.hide()
                binding.status.hide()
                ""
            }
        }

        // java.util.Date reads timestamp as epoch milliseconds, and one formatted string feeds
        // both the body row and the header timestamp.
        details.timestamp?.let { timestamp ->
            val date =
                FormatUtils.formatDate(Date(timestamp), FormatUtils.DateTimeFormat.DATE)
            val time =
                FormatUtils.formatDate(Date(timestamp), FormatUtils.DateTimeFormat.TIME)
            val dateFormat = context.getString(R.string.ActivityHistory_List_DateFormat, date, time)
            binding.timestamp.text = dateFormat
            binding.topTimestamp.text = dateFormat
        } ?: run {
            binding.timestampLabel.hide()
            binding.timestamp.hide()
            binding.topTimestamp.hide()
        }


        // The label embeds processorText and is trimmed, which strips any space left around an
        // empty processorText.
        details.externalReference?.let { externalReference ->

            binding.transactionIdLabel.text = context.getString(R.string.TransactionDetails_Provider_Transaction_ID, processorText).trim()
            binding.transactionId.text = externalReference
        } ?: run {
            binding.transactionIdLabel.hide()
            binding.transactionId.hide()
        }

        details.reference?.let { reference ->

            binding.sbxTransactionId.text = reference
        } ?: run {
            binding.sbxTransactionId.hide()
            binding.sbxTransactionIdLabel.hide()
        }

        // A null amount hides both the amount label and its value.
        details.amount?.let { amount ->
            binding.sbxTransactionAmount.text = FormatUtils.formatCurrency(context, amount)
        } ?: run {
            binding.sbxTransactionAmount.hide()
            binding.sbxTransactionAmountLabel.hide()
        }

        // The binding was inflated with no parent, so the caller must attach this root.
        return binding.root
    }
}

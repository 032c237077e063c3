/*
 * Shows the user's QR code and an optional rewards button. observeData waits for a non-empty
 * external id from ScanViewModel, then asks the view model for the QR string. Its callback wires
 * the retry button and draws the code into ivQrcode with ZXing. A second observer on the rewards
 * count shows or hides the rewards views, and re-pins the QR container when they are hidden.
 * binding is assigned in onCreateView, so every method that reads it must run after that.
 */
package com.jaldara.emea.cards.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.jaldara.emea.cards.CardsContainerCallback
import com.jaldara.emea.cards.databinding.FragmentScanOnlyBinding
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanOnlyFragment : BaseFragment() {
    override val viewModel: ScanViewModel by viewModel()

    /**
     * Null until onViewCreated, and stays null when the grandparent fragment does not implement
     * CardsContainerCallback, so a click on the rewards button then does nothing.
     */
    private var callback: CardsContainerCallback? = null

    lateinit var binding: FragmentScanOnlyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GlassboxConfig.mask(this::class.java.simpleName)
    }

    override fun observeData() {
        super.observeData()

        viewModel.getGetUserExId().observe(viewLifecycleOwner) { extId ->
            if (!extId.isNullOrEmpty()) {
                // The retry listener is bound to this qr before the first render, so a failed
                // encode can be retried with the same string.
                viewModel.setQR { qr ->
                    setRetryButton(qr)
                    loadQRPicture(qr)
                }
            }
        }

        // A count of zero or below hides the button, the star and the number together.
        viewModel.rewardsCountRefreshing.observe(viewLifecycleOwner) { rewardsCount ->
            if (rewardsCount > 0) {
                setRewardButtonVisibility(View.VISIBLE)
                binding.rewardsButtonRewardsNumber.text = rewardsCount.toString()
            } else {
                setRewardButtonVisibility(View.GONE)

                // Without the rewards button the QR container is pinned to the top of its parent
                val set = ConstraintSet()
                val qrParentContainer = binding.qrcodeParentContainer
                set.clone(qrParentContainer)
                set.connect(
                    binding.qrcodeContainer.id,
                    ConstraintSet.TOP,
                    binding.qrcodeParentContainer.id,
                    ConstraintSet.TOP,
                    0
                )
                set.applyTo(qrParentContainer)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScanOnlyBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callback = parentFragment?.parentFragment as? CardsContainerCallback

        binding.buttonRewards.setOnSingleClickListener {
            callback?.goToRewardsAndOffers()
        }
    }

    private fun loadQRPicture(qr: String) {
        // Returns before touching any view when the fragment has no context, so the retry and
        // image visibility stay as they were.
        val ctx = context ?: return
        binding.retryButton.hide()
        binding.ivQrcode.show()

        val w = resources.getDimension(com.jaldara.emea.cards.R.dimen.qr_width)
        val qrMinWidth = FormatUtils.mmToPixel(ctx, getString(com.jaldara.emea.cards.R.string.qr_width_mm).toFloat())
        // The container width is the larger of the dimension resource and the millimetre width
        // converted to pixels, so it never drops below the physical size.
        val qrContainerMinWidth = max(w, qrMinWidth).toInt()

        binding.qrcodeContainer.layoutParams.width = qrContainerMinWidth
        binding.qrcodeContainer.requestLayout()

        // Scales the millimetre height-to-width ratio by the dimension width. For example, 20 mm
        // by 40 mm with w = 300 px gives 150 px, and the next step keeps the larger of this and
        // the millimetre height in pixels.
        val hQr = getString(com.jaldara.emea.cards.R.string.qr_height_mm).toFloat() / getString(com.jaldara.emea.cards.R.string.qr_width_mm).toFloat() * w

        val h = max(hQr, FormatUtils.mmToPixel(ctx, getString(com.jaldara.emea.cards.R.string.qr_height_mm).toFloat())).toInt()

        binding.ivQrcode.layoutParams.height = h
        binding.ivQrcode.requestLayout()

        val qrH = resources.getDimension(com.jaldara.emea.cards.R.dimen.qr_height).toInt()
        val qrW = resources.getDimension(com.jaldara.emea.cards.R.dimen.qr_width).toInt()

        // The bitmap is encoded at the qr_width by qr_height dimensions, not at the container or
        // image sizes computed above.
        val multiFormatWriter = MultiFormatWriter()
        try {
            val bitMatrix = multiFormatWriter.encode(qr, BarcodeFormat.QR_CODE, qrW, qrH)
            val barcodeEncoder = BarcodeEncoder()
            val bitMap = barcodeEncoder.createBitmap(bitMatrix)
            binding.ivQrcode.setImageBitmap(bitMap)
        } catch (e: WriterException) {
            e.printStackTrace()
            binding.retryButton.show()
        }
    }

    private fun setRetryButton(qr: String) {
        binding.retryButton.setOnClickListener {
            loadQRPicture(qr)
        }
    }

    private fun setRewardButtonVisibility(visibility: Int) = with(binding) {
        buttonRewards.visibility = visibility
        rewardsButtonStar.visibility = visibility
        rewardsButtonRewardsNumber.visibility = visibility
    }

    companion object {
        @JvmStatic
        fun newInstance(): ScanOnlyFragment {
            return ScanOnlyFragment()
        }
    }
}

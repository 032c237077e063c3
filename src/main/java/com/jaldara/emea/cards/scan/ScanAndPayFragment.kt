/*
 * Shows the user's cards in a RecyclerView that snaps one card at a time, with dot and spacing
 * decorations, and routes each card's actions elsewhere. onViewCreated registers the card-screen
 * launcher, attaches the adapter, then asks the view model to fetch cards. Each scanAndPayState
 * emission updates the cached card list and pushes cards, rewards count and level into the
 * adapter. Adapter callbacks open the edit screen, set a primary card through the view model,
 * forward reward clicks to the container callback, or show a lazily created reload dialog.
 */
package com.jaldara.emea.cards.scan

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.cards.CardsContainerCallback
import com.jaldara.emea.cards.Screen
import com.jaldara.emea.cards.contracts.CardActivityContract
import com.jaldara.emea.cards.databinding.FragmentScanAndPayBinding
import com.jaldara.emea.cards.scan.adapters.CardAdapter
import com.jaldara.emea.features.cards.ReloadDialogHelper
import com.jaldara.emea.features.main.MainGuestFragment
import com.jaldara.emea.glassbox.GlassboxConfig
import com.jaldara.emea.ui.decorations.ExtraMarginDecoration
import com.jaldara.emea.ui.widgets.lists.decoration.DotsIndicatorDecoration
import com.jaldara.emea.utils.extensions.dp

import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanAndPayFragment : MainGuestFragment() {

    override val viewModel: ScanViewModel by viewModel()

    private lateinit var binding: FragmentScanAndPayBinding
    private var cardScreenLauncher: ActivityResultLauncher<Bundle>? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Taken from the grandparent fragment; stays null when that fragment is not a
     * CardsContainerCallback, and then reward clicks do nothing.
     */
    private var callback: CardsContainerCallback? = null
    private var _reloadDialogHelper: ReloadDialogHelper? = null
    /**
     * Built at construction, but the lambdas read cardScreenLauncher and cards only when clicked,
     * so they see the latest values. The edit action tells the card screen whether more than one
     * card exists, e.g. false with a single card.
     */
    private val cardAdapter = CardAdapter(
        { card ->
            cardScreenLauncher?.launch(
                CardActivityContract.putData(
                    Screen.EDIT,
                    card,
                    cards.size > 1
                )
            )
        },
        { card -> viewModel.setPrimaryCard(card) },
        this::onRewardButtonClick,
        { card -> getReloadDialogHelper(card) }

    )
    /**
     * Mirrors the cards of the last emitted state; empty until the first emission.
     */
    private var cards: List<Card> = listOf()
    private val spaceBetweenItems = dp(15)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlassboxConfig.mask(javaClass.simpleName)
        callback = parentFragment?.parentFragment as? CardsContainerCallback

    }

    @Override
    override fun observeData() {
        super.observeData()
        viewModel.scanAndPayState.observe(viewLifecycleOwner) {
            // Set before the list is submitted, so the new count is already in place when the
            // cards are handed over.
            cardAdapter.couponsSize = it.rewardsCount
            cards = it.cards
            cardAdapter.submitCardList(it.cards, it.rewardsLevel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentScanAndPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result callback is empty, so returning from the card screen triggers nothing here.
        cardScreenLauncher =
            registerForActivityResult(CardActivityContract()) {
            }
        recyclerView = binding.cardsRecycler
        setAdapter()
        // Runs after the adapter is attached, so fetched cards have a list to land in.
        loadCards()
    }

    private fun loadCards() {
        viewModel.fetchAndStoreUserCards()
    }

    private fun setAdapter() {
        recyclerView.adapter = cardAdapter
        recyclerView.addItemDecoration(
            ExtraMarginDecoration(
                0,
                spaceBetweenItems,
                0,
                0,
                false
            )
        )
        // Uses the same 15 dp spacing as the margin decoration above.
        recyclerView.addItemDecoration(
            DotsIndicatorDecoration(
                Color.BLACK,
                Color.LTGRAY,
                10,
                spaceBetweenItems

            )
        )
        // Makes a fling settle on exactly one card.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    /**
     * Only the first call builds the helper, bound to that card and the activity content view.
     * Later calls reuse it and pass the current card to showReloadFragment. Errors show as a host
     * alert.
     */
    private fun getReloadDialogHelper(card: Card) {
        if (_reloadDialogHelper == null && this@ScanAndPayFragment.activity != null) {
            val root = requireActivity().findViewById<View>(android.R.id.content)
            _reloadDialogHelper = ReloadDialogHelper(card, root).apply {
                setOnErrorListener {
                    fragmentHost?.showAlert(it)
                }
            }
        }
        // Without a context, it returns without showing anything.
        _reloadDialogHelper?.showReloadFragment(context ?: return, childFragmentManager, card)
    }

    internal fun onRewardButtonClick() {
        callback?.goToRewardsAndOffers()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ScanAndPayFragment()
    }
}

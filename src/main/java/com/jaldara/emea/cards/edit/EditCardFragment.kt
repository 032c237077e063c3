/*
 * Shows the edit screen for one card and keeps it in step with the view model. The observers set
 * up in observeData redraw the card image, balance, date and nickname, spin the refresh icon while
 * a balance refresh runs, and show or hide the optional action rows. User actions go back to the
 * view model either directly or after a confirmation bottom sheet, whose choice returns through
 * onBottomSheetItemSelected keyed by dialog id. The transfer sheet's callbacks set flags that
 * updateCardViews reads to offer removal of an emptied card. The reload helper, payment-methods
 * launcher and footer are created in onCreate and onViewCreated and released in onDestroyView and
 * onDestroy.
 */
package com.jaldara.emea.cards.edit

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.cards.AbstractCardGuestFragment
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.databinding.FragmentEditCardBinding
import com.jaldara.emea.cards.transfer.TransferBalanceBottomSheet
import com.jaldara.emea.cards_kmm.viewmodels.CardActionsState
import com.jaldara.emea.cards_kmm.viewmodels.EditCardViewModel
import com.jaldara.emea.cards_kmm.viewmodels.RefreshCardState
import com.jaldara.emea.cards_kmm.viewmodels.RemoveCardState
import com.jaldara.emea.databinding.ItemEditCardNicknameBinding
import com.jaldara.emea.features.cards.ReloadDialogHelper
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.OnErrorListener
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialog
import com.jaldara.emea.ui.dialogs.alertdialog.AlertDialogModel
import com.jaldara.emea.ui.dialogs.alertdialog.DialogGuest
import com.jaldara.emea.ui.widgets.CustomFooterButtonView
import com.jaldara.emea.ui.widgets.bottomsheetmenu.BottomSheetMenu
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.FragmentArgumentDelegate
import com.jaldara.emea.utils.Rotator
import com.jaldara.emea.utils.SVCCardHelper
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.loadFrom
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditCardFragment : AbstractCardGuestFragment(),
    BottomSheetMenu.BottomSheetItemSelectListener,
    TransferBalanceBottomSheet.OnTransferBalanceListener,
    DialogGuest {

    companion object {
        /**
         * Both values go through FragmentArgumentDelegate properties, and onViewCreated later
         * hands them to viewModel.init.
         */
        fun newInstance(card: Card, hasMultipleCards: Boolean) =
            EditCardFragment().apply {
                this.card = card
                this.userHasMultipleCards = hasMultipleCards
            }
    }

    /**
     * This is replaced on every userCard emission in updateCardViews, so after the first emission
     * it holds the latest card from the view model rather than the one passed to newInstance.
     */
    private var card: Card? by FragmentArgumentDelegate()

    private var userHasMultipleCards: Boolean? by FragmentArgumentDelegate()

    /**
     * Every holder created for an action row is added here, and the list is only emptied in
     * onDestroyView, so each cardActionsState emission adds more holders for the same rows until
     * the view is destroyed.
     */
    private val _cardActionViewHolders = mutableListOf<CardActionViewHolder>()
    private val binding: FragmentEditCardBinding by viewBindingFragment(FragmentEditCardBinding::bind)

    /**
     * The nickname binding is looked up through the R.id.edit_nickname child of the fragment's
     * view, not the fragment root.
     */
    private val editNicknameBinding: ItemEditCardNicknameBinding by viewBindingFragment(ItemEditCardNicknameBinding::bind) {
        it.requireView().findViewById(R.id.edit_nickname)
    }

    override val viewModel: EditCardViewModel by viewModel()

    private var _editAutoReloadViewHolder: CardActionViewHolder? = null

    /**
     * This is only initialised in onCreateOptionsMenu when the refresh item's action view is an
     * ImageButton, so every use first checks isInitialized.
     */
    private lateinit var _rotator: Rotator

    private var _transferBalanceBottomSheet: TransferBalanceBottomSheet? = null

    override val layoutRes get() = R.layout.fragment_edit_card

    override val toolbarTitle: String get() {
        // When no card is set, the title is an empty string.
        return card?.nickname.orEmpty()
    }

    override fun observeData() {
        super.observeData()
        // A started refresh spins the icon, and both the success and failure paths stop it.
        viewModel.refreshCardBalanceState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is RefreshCardState.RefreshCardStarted -> {
                    if (::_rotator.isInitialized) _rotator.start()
                }
                is RefreshCardState.RefreshCardSuccess -> {
                    onCardBalanceLoaded()
                }
                is RefreshCardState.RefreshCardFailure -> {
                    onCardBalanceError()
                }
            }
        }

        viewModel.onCardsUpdate.observe(viewLifecycleOwner) {
            fragmentHost.onCardsUpdated()
        }

        viewModel.userCard.observe(viewLifecycleOwner) { card ->
            updateCardViews(card)
        }

        // NotAllowed shows an alert, and Confirm opens a yes/no sheet tagged menu_id_remove_card.
        // Any other state shows nothing.
        viewModel.removeCardState.observe(viewLifecycleOwner) { state ->
            if (state == RemoveCardState.NotAllowed) {
                val alert = AlertDialogModel(
                    R.id.alert_id_remove_digital_card,
                    R.string.Cards_Edit_RemoveCard_NotAllowed_Title,
                    R.string.Cards_Edit_RemoveCard_NotAllowed_Description,
                    R.string.Card_Details_Delete_Confirm_Label
                )
                AlertDialog.newInstance(alert).show(childFragmentManager)
            } else if (state == RemoveCardState.Confirm) {
                BottomSheetMenu.Builder()
                    .setTitle(getString(R.string.Card_Details_RemoveCard_Title))
                    .addItem(
                        getString(R.string.Cards_Details_RemoveCard_Cancel_Label),
                        R.id.menu_id_no
                    )
                    .addItem(
                        getString(R.string.Cards_Details_RemoveCard_Confirm_Label),
                        R.id.menu_id_yes, R.color.red400
                    )
                    .setDialogId(R.id.menu_id_remove_card)
                    .show(childFragmentManager)
            }
        }

        // The states in the set are checked one by one, so each pair, such as TransferSupported
        // and TransferNotSupported, is decided on its own. If both members of a pair are present,
        // the row is shown first and then hidden.
        viewModel.cardActionsState.observe(viewLifecycleOwner) { states ->

            if (states.contains(CardActionsState.AutoReloadSupported)) {
                binding.editAutoReload.root.show()
                // The auto-reload row is bound by updateAutoReload rather than showCardActionView,
                // because its model also carries a subtitle and a status line that depend on the
                // card.
                _editAutoReloadViewHolder = CardActionViewHolder(binding.editAutoReload.root, ::onEditAutoReload)
                _cardActionViewHolders.add(_editAutoReloadViewHolder!!)
                updateAutoReload(card)
            }

            if (states.contains(CardActionsState.AutoReloadNotSupported)) {
                binding.editAutoReload.root.hide()
            }

            if (states.contains(CardActionsState.RemoveAsPrimaryCard)) {
                showCardActionView(binding.removeCard.root, R.drawable.ic_remove_circle_dark_android, R.string.Cards_Details_RemoveCard_Label, viewModel::onRemoveCard)
            }

            // AddAsPrimaryCard hides the remove row. Only RemoveAsPrimaryCard shows it.
            if (states.contains(CardActionsState.AddAsPrimaryCard)) {
                hideCardActionView(binding.removeCard.root)
            }

            if (states.contains(CardActionsState.TransferSupported)) {
                showCardActionView(binding.transferBalance.root, R.drawable.ic_icon_transfer_balance, R.string.Cards_Edit_TransferBalance_Title, this::onTransferBalanceSelected)
            }

            if (states.contains(CardActionsState.TransferNotSupported)) {
                hideCardActionView(binding.transferBalance.root)
            }

            if (states.contains(CardActionsState.EditPaymentMethodsSupported)) {
                showCardActionView(binding.editPaymentMethods.root, R.drawable.ic_credit_card_dark_android, R.string.Cards_Details_EditPaymentMethod_Label, this::onEditPaymethodsSelected)
            }

            if (states.contains(CardActionsState.EditPaymentMethodsNotSupported)) {
                hideCardActionView(binding.editPaymentMethods.root)
            }

            // Unlike the other rows, the set-primary row uses an else, so it is hidden whenever
            // that state is absent from the set.
            if (states.contains(CardActionsState.SetAsPrimaryCard)) {
                showCardActionView(binding.setPrimary.root, R.drawable.ic_make_default, R.string.Cards_Details_Default_Label, this::onSetPrimaryCard)
            } else {
                hideCardActionView(binding.setPrimary.root)
            }
        }
    }

    /**
     * Shows the row and binds a fresh holder to its icon, label and click action. The holder is
     * kept in _cardActionViewHolders.
     */
    private fun showCardActionView(
        actionView: View,
        @DrawableRes iconResId: Int,
        @StringRes labelResId: Int,
        onClickListener: () -> Unit
    ) {
        actionView.show()
        with(CardActionViewHolder(actionView, onClickListener)) {
            bind(CardActionModel(iconResId, getString(labelResId)))
            _cardActionViewHolders.add(this)
        }
    }

    private fun hideCardActionView(actionView: View) {
        actionView.hide()
    }

    private var paymentMethodsLauncher: ActivityResultLauncher<PaymentMethodScreen>? = null
    private var reloadDialogHelper: ReloadDialogHelper? = null
    /**
     * These are set by the transfer callbacks and read and reset by updateCardViews.
     */
    private var isTransferCompleted = false
    private var isTransferError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because AndroidX requires
        // registerForActivityResult to be called before the fragment is started. The result
        // callback is empty, so nothing here reacts when the payment-methods screen returns.
        paymentMethodsLauncher = registerForActivityResult(ActivityContractFactory.paymentMethodsActivityContract()) { }

        onErrorListener = OnErrorListener {
            AlertDialog.newInstance(it).show(fragmentManager)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        // The view model is initialised with the card and the multiple-cards flag through safeLet
        // before the reload helper is built.
        safeLet(card, userHasMultipleCards, viewModel::init)

        initReloadDialog()

        // The footer button opens the reload dialog. Its view is kept so onDestroyView can remove
        // it from the host.
        footerView = CustomFooterButtonView(requireContext()).apply {
            setPrimaryButton(R.string.Cards_Details_CTA_Label) { showReloadDialog() }
        }.also {
            fragmentHost.setFooter(it)
        }
    }

    private var footerView: View? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Without a context nothing is inflated, so the refresh item is neither added nor wired to
        // refreshCardBalance.
        context ?: return
        inflater.inflate(R.menu.refresh_balance_menu, menu)
        menu.findItem(R.id.menu_item_refresh_balance).actionView?.let { button ->
            if (button is ImageButton) {
                _rotator = Rotator(button, 1000)
                button.setImageResource(R.drawable.ic_refresh_ben_dark_android)
                // Resources.getColor with a single argument ignores the theme and is deprecated.
                // The call makes the button background transparent.
                button.setBackgroundColor(button.resources.getColor(R.color.transparent))
                val padding = requireActivity().resources.getDimensionPixelSize(R.dimen.begin_guideline_right)
                button.setPadding(padding, padding, padding, padding)
                button.setOnClickListener { viewModel.refreshCardBalance() }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun onCardBalanceLoaded() {
        if (::_rotator.isInitialized) _rotator.stop()
    }

    private fun onCardBalanceError() {
        if (::_rotator.isInitialized) _rotator.stop()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // onAttachFragment runs for every child attached, including bottom sheets restored by the
        // child fragment manager. Wiring the listener here lets those sheets still report their
        // choice.
        if (childFragment is BottomSheetMenu) {
            childFragment.setItemSelectListener(this)
        }
    }

    private fun onEditAutoReload() {
        // Payment methods are fetched before the auto-reload fragment is shown. The !! relies on
        // initReloadDialog having run in onViewCreated.
        viewModel.fetchPaymentMethods(false)
        context?.let { reloadDialogHelper!!.showAutoReloadFragment(it, childFragmentManager) }
    }

    private fun onEditPaymethodsSelected(){
        paymentMethodsLauncher?.launch(PaymentMethodScreen.OVERVIEW)
    }

    private fun onSetPrimaryCard() {
        // The confirmation uses dialog id menu_id_primary_card_confirmation, and only the yes
        // item, menu_id_yes, leads to setPrimaryCard.
        BottomSheetMenu.Builder()
            .setTitle(getString(R.string.Card_Details_PrimaryConfirmation_Confirm_Label))
            .addItem(getString(R.string.Card_Details_PrimaryConfirmation_Cancel_Label), R.id.menu_id_no)
            .addItem(getString(R.string.Cards_Details_Default_Label), R.id.menu_id_yes, R.color.red400)
            .setDialogId(R.id.menu_id_primary_card_confirmation)
            .show(childFragmentManager)
    }

    private fun showReloadDialog() {
        // Nothing opens without a card, and the reload fragment also needs an attached context.
        if (card != null) {
            context?.let { reloadDialogHelper!!.showReloadFragment(it, childFragmentManager) }
        }
    }

    private fun onTransferBalanceSelected() {
        card?.let { card ->
            card.cardId?.let { cardId ->
                val balanceZero = card.balance == 0.0
                val transferBalanceSheet = TransferBalanceBottomSheet.newInstance(cardId, balanceZero)
                transferBalanceSheet.setOnTransferBalanceListener(this)
                transferBalanceSheet.show(childFragmentManager, transferBalanceSheet.tag)
                // The reference is kept so that the transfer callbacks can dismiss this sheet.
                _transferBalanceBottomSheet = transferBalanceSheet
            }
        }
    }

    private fun hideTransferBalanceBottomSheet() {
        _transferBalanceBottomSheet?.dismiss()
    }

    override fun onBottomSheetItemSelected(itemId: Int, dialogId: Int) {
        // The dialog id decides which confirmation the choice belongs to. Choices from any other
        // sheet are ignored.
        if (dialogId == R.id.menu_id_remove_card) {
            onRemoveConfirmationOption(itemId)
        } else if (dialogId == R.id.menu_id_primary_card_confirmation) {
            onSetPrimaryConfirmationOption(itemId)
        }
    }

    private fun onSetPrimaryConfirmationOption(itemId: Int) {
        if (itemId == R.id.menu_id_yes) {
            viewModel.setPrimaryCard()
        }
    }

    private fun onRemoveConfirmationOption(itemId: Int) {
        if (itemId == R.id.menu_id_yes) {
            viewModel.deleteCard()
        }
    }

    private fun updateCardViews(card: Card?) {
        card?.let {
            this.card = card
            // The nickname field is overwritten on every emission, so unsaved typing in it is
            // replaced whenever the card updates.
            binding.cardImage.loadFrom(it.largeImageUrl.takeNotEmpty(), R.drawable.card_default)
            binding.cardBalance.text = context?.let { ctx -> FormatUtils.formatCurrency(ctx, it.balance.orZero()) }
            // A missing balanceDate passes through orZero before becoming the Date used for the
            // refresh text.
            val balanceDate = Date(it.balanceDate.orZero())
            binding.refreshBalanceDate.text = context?.let { ctx -> SVCCardHelper.getCardRefreshText(balanceDate, ctx) }
            editNicknameBinding.cardNicknameLayout.editText?.setText(it.nickname)
            // Removal is offered automatically only when the card is empty and a transfer callback
            // has already set one of the flags. Both flags are reset once removal is offered, so
            // it is offered once per transfer callback.
            if (it.balance == 0.0 && (isTransferCompleted || isTransferError)) {
                isTransferCompleted = false
                isTransferError = false
                viewModel.onRemoveCard()
            }
        }
    }

    private fun updateAutoReload(card: Card?) {
        // When auto-reload is enabled, the row shows an Edit label and a status string with the
        // reload amount first and the trigger amount second. Otherwise it shows a Turn On label
        // with no status line.
        val autoReloadViewModel = if (card != null && card.isAutoReloadEnabled()) {
            CardActionModel(
                R.drawable.ic_auto_reload,
                getString(R.string.Cards_Details_AutoReload_Label),
                getString(R.string.Cards_Details_AutoReload_Edit_Label),
                getString(
                    R.string.Cards_Details_AutoReload_Enabled_Label,
                    context?.let { FormatUtils.formatCurrency(it, card.autoReloadAmount.orZero()) },
                    context?.let { FormatUtils.formatCurrency(it, card.autoReloadTriggerAmount.orZero()) }
                )
            )
        } else {
            CardActionModel(R.drawable.ic_auto_reload, getString(R.string.Cards_Details_AutoReload_Label), getString(R.string.Cards_Details_AutoReload_TurnOn_Label))
        }
        // This does nothing until the AutoReloadSupported state has created the auto-reload
        // holder.
        _editAutoReloadViewHolder?.bind(autoReloadViewModel)
    }

    override fun onTransferSuccessful(isPartialTransfer: Boolean, amountTransferred: Double, destCardName: String) {
        isTransferCompleted = true
        hideTransferBalanceBottomSheet()
        // This passes the stored card, so the balance checked for automatic removal is the last
        // value received from the view model, not a newly fetched one.
        updateCardViews(card)
    }

    override fun onTransferError() {
        isTransferError = true
        hideTransferBalanceBottomSheet()
        updateCardViews(card)
    }

    override fun onDialogResult(result: DialogGuest.DialogResult, alertId: Int) {
        super.onDialogResult(result, alertId)
        // Only a PRIMARY answer to the empty-card alert deletes the card, and it then finishes the
        // host activity without waiting for the delete to complete.
        if (alertId == R.id.alert_id_remove_empty_card) {
            if (result == DialogGuest.DialogResult.PRIMARY) {
                viewModel.deleteCard()
                requireActivity().finish()
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the holders and removing the footer here matches their creation in the
        // view-bound callbacks, so a recreated view starts without stale holders or a duplicate
        // footer.
        _cardActionViewHolders.clear()
        fragmentHost.removeFooter(footerView)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The nickname is saved whenever the fragment pauses, taken from whatever the field
        // contains at that moment.
        viewModel.setUserCardNickname(editNicknameBinding.cardNicknameLayout.editText?.text.toString())
    }

    override fun onDestroy() {
        // The helper lives from onViewCreated until here, so it outlasts the view and is released
        // only when the fragment itself is destroyed.
        reloadDialogHelper?.destroy()
        super.onDestroy()
    }

    private fun initReloadDialog() {
        // The delegated property is read once into a local value, so the helper gets the card as
        // it is at this moment. Later updates to card are not passed to it.
        val card = card
        reloadDialogHelper = ReloadDialogHelper(card, requireActivity().findViewById(android.R.id.content)).apply {
            setReloadResultListener { }
            // Auto-reload results redraw the auto-reload row through updateAutoReload. Reload
            // results are ignored, and errors go to the host's showAlert.
            setAutoReloadResultListener(::updateAutoReload)
            setOnErrorListener(fragmentHost::showAlert)
        }
    }
}

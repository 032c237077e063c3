/*
 * Shows the user's payment methods from an activity-scoped view model and lets them delete some of
 * them through a contextual action mode. Each list the view model emits is turned into
 * PaymentMethodModel items and passed to a list adapter, which reports row taps and add taps back
 * through method references. Tapping the edit menu item sets _displayMode to EDIT and starts the
 * action mode. Its delete action opens a bottom-sheet confirmation, and a yes sends the selected
 * ids to the view model. The delete state observer then shows a snackbar or closes the action
 * mode, and closing it always resets _displayMode to NORMAL.
 */
package com.jaldara.emea.payments.overview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.databinding.FragmentPaymentMethodsOverviewBinding
import com.jaldara.emea.features.profile.DeletePaymentMethodState
import com.jaldara.emea.features.profile.PaymentMethodsViewModel
import com.jaldara.emea.payments.PaymentMethodsHost
import com.jaldara.emea.payments.addcard.AddCreditCardBehavior
import com.jaldara.emea.payments.addcard.DefaultAddCreditCardBehavior
import com.jaldara.emea.payments.addcard.OnAddCreditCardListener
import com.jaldara.emea.payments.overview.paymentmethodlist.PaymentMethodListAdapter
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.widgets.bottomsheetmenu.BottomSheetMenu
import com.jaldara.emea.ui.widgets.lists.ListSelectionMode
import com.jaldara.emea.utils.CardTransformationHelperImpl
import com.jaldara.emea.utils.SVCCardHelper
import com.jaldara.emea.utils.extensions.setLightNavigationBar
import com.jaldara.emea.utils.extensions.setLightStatusBar
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PaymentMethodsOverviewFragment : GuestFragment<PaymentMethodsHost>(), ActionMode.Callback,
    BottomSheetMenu.BottomSheetItemSelectListener, OnAddCreditCardListener {

    /**
     * Tracks whether the action mode is open; updateAdapterListSelectionMode maps it onto the
     * adapter's ListSelectionMode.
     */
    private enum class DisplayMode { NORMAL, EDIT }

    private var _displayMode = DisplayMode.NORMAL
    private lateinit var _cardTransformationHelper: CardTransformationHelperImpl
    private lateinit var svcCardHelper: SVCCardHelper
    /**
     * Stays null until the first list arrives; until then every ?. call on it does nothing.
     */
    private var _paymentMethodListAdapter: PaymentMethodListAdapter? = null
    private var _actionMode: ActionMode? = null
    private var _addCreditCardBehavior: AddCreditCardBehavior? = null
    /**
     * Cached result of checkCanAddPaymentMethod for the current adapter; the adapter takes this
     * flag in its constructor, so a change means building a new adapter.
     */
    private var _canAddPaymentMethod: Boolean = false
    /**
     * Scoped to the activity, so the fragment shares this instance and its LiveData with other
     * users of the same activity.
     */
    override val viewModel: PaymentMethodsViewModel by activityViewModel()

    lateinit var binding: FragmentPaymentMethodsOverviewBinding

    /**
     * Both observers are bound to viewLifecycleOwner, so they are removed with the view; delete
     * states other than Success and Failure are ignored.
     */
    override fun observeData() {
        super.observeData()

        viewModel.fetchPaymentMethods()

        viewModel.deletePaymentMethods.observe(viewLifecycleOwner) { state ->
            if (state is DeletePaymentMethodState.Success) {
                onPaymentMethodsDeleted()
            } else if (state is DeletePaymentMethodState.Failure) {
                onDeleteError()
            }
        }

        viewModel.paymentMethods.observe(viewLifecycleOwner) { paymentMethods ->
            onPaymentMethodsLoaded(paymentMethods)
        }
    }

    companion object {
        /**
         * Sentinel value of the max_payment_method resource that lifts the limit on how many
         * methods may be added.
         */
        private const val INFINITE_PAYMENT_METHOD = -1

        fun newInstance() = PaymentMethodsOverviewFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        svcCardHelper = SVCCardHelper(requireContext())
        _cardTransformationHelper = CardTransformationHelperImpl(requireContext())
        // Created here so it exists before any row can trigger onAddNewPaymentMethodClick.
        _addCreditCardBehavior = DefaultAddCreditCardBehavior()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so any use of it before this line would throw.
        binding = FragmentPaymentMethodsOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setLightStatusBar()
        requireActivity().setLightNavigationBar()
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_left_dark_android)
        // The adapter is not set here; updatePaymentMethods attaches it once data arrives.
        binding.paymentMethodsList.layoutManager = LinearLayoutManager(context)
        viewModel.getPaymentMethods()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items return true to consume the event; anything else falls through to the
        // superclass.
        when (item.itemId) {
            R.id.menu_item_edit -> {
                startEdit()
                return true
            }
            android.R.id.home -> {
                getFragmentHost()?.navigateBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startEdit() {
        // The action mode reports back through this fragment's ActionMode.Callback methods, and
        // onDestroyActionMode undoes the EDIT set on the next line.
        _actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(this)
        _displayMode = DisplayMode.EDIT
        updateAdapterListSelectionMode()
    }

    private fun updateAdapterListSelectionMode() =
        when (_displayMode) {
            DisplayMode.NORMAL -> _paymentMethodListAdapter?.setListSelectionMode(ListSelectionMode.NORMAL)
            DisplayMode.EDIT -> _paymentMethodListAdapter?.setListSelectionMode(ListSelectionMode.SELECT)
        }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.delete_menu, menu)
        return true
    }

    /**
     * Returning false tells the framework the menu inflated in onCreateActionMode needs no update.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_delete_message) {
            val selectedPaymentMethods = _paymentMethodListAdapter?.getSelectedItems()
            // With nothing selected there is nothing to confirm, so edit mode is simply closed and
            // the click is still consumed.
            if (selectedPaymentMethods.isNullOrEmpty()) {
                _actionMode?.finish()
                return true
            }
            showConfirmationMenu()
            return true
        }
        return false
    }

    private fun showConfirmationMenu() {
        BottomSheetMenu.Builder()
            .setTitle(getString(R.string.PaymentMethod_Delete_Confirmation_Title))
            .addItem(getString(R.string.PaymentMethod_DeleteConfirmation_Cancel_Label), R.id.menu_id_no)
            .addItem(
                getString(R.string.PaymentMethod_DeleteConfirmation_Title),
                R.id.menu_id_yes,
                R.color.red400
            )
            .show(childFragmentManager)
    }

    /**
     * Setting the listener on attach rather than in showConfirmationMenu covers every
     * BottomSheetMenu child, including one the childFragmentManager restores.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is BottomSheetMenu) {
            childFragment.setItemSelectListener(this)
        }
    }

    /**
     * Only the yes item acts; cancel leaves the selection and the action mode open.
     */
    override fun onBottomSheetItemSelected(itemId: Int, dialogId: Int) {
        when(itemId) {
            R.id.menu_id_yes -> removePaymentMethods()
        }
    }

    private fun removePaymentMethods() {
        val selectedPaymentMethods = _paymentMethodListAdapter?.getSelectedItems()
        if (selectedPaymentMethods.isNullOrEmpty()) {
            _actionMode?.finish()
            return
        }

        // mapNotNull drops models without an id, so three selected items where one has a null id
        // send a list of two.
        viewModel.deletePaymentMethods(ArrayList(selectedPaymentMethods.mapNotNull { it.paymentMethodId }))
    }

    /**
     * On failure the action mode just closes without a message, and onDestroyActionMode returns
     * the list to normal mode.
     */
    private fun onDeleteError() = _actionMode?.finish()

    private fun onPaymentMethodsDeleted() {
        Snackbar.make(
            binding.paymentMethodsList,
            getString(R.string.PaymentMethod_Delete_SuccessConfirmation_Label),
            Snackbar.LENGTH_LONG
        ).show()
        _actionMode?.finish()
    }

    /**
     * Runs however the mode ends, whether by its close button or by the finish calls in the delete
     * paths, so the list always leaves selection mode.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        _displayMode = DisplayMode.NORMAL
        updateAdapterListSelectionMode()
    }

    override val toolbarTitle: String get() =
        getString(R.string.PaymentMethod_List_Header_Title)

    private fun onPaymentMethodsLoaded(paymentMethods: List<PaymentMethod>) {
        val paymentModels = _cardTransformationHelper.transform(paymentMethods)
        updatePaymentMethods(paymentModels)
    }

    private fun updatePaymentMethods(paymentModels: List<PaymentMethodModel>) {
        // A new adapter is built on the first load or when the can-add flag flips. With a maximum
        // of 3, going from 2 to 3 methods turns the flag from true to false and forces a rebuild,
        // while going from 1 to 2 only swaps the models.
        if (_paymentMethodListAdapter == null || _canAddPaymentMethod != checkCanAddPaymentMethod(paymentModels)) {
            _canAddPaymentMethod = checkCanAddPaymentMethod(paymentModels)
            _paymentMethodListAdapter = PaymentMethodListAdapter(
                paymentModels,
                ::onPaymentMethodClick,
                ::onAddNewPaymentMethodClick,
                _canAddPaymentMethod,
            )
            // A freshly built adapter starts in NORMAL selection mode.
            _paymentMethodListAdapter?.setListSelectionMode(ListSelectionMode.NORMAL)
        } else {
            _paymentMethodListAdapter?.setPaymentModels(paymentModels)
        }
        // Reassigned on every update, which covers both a new adapter and a reused one.
        binding.paymentMethodsList.adapter = _paymentMethodListAdapter
        // The edit menu is offered only when there is at least one payment method to select.
        setHasOptionsMenu(paymentModels.isNotEmpty())
    }

    private fun onAddNewPaymentMethodClick() {
        _addCreditCardBehavior?.addCreditCard(this@PaymentMethodsOverviewFragment)
    }

    /**
     * position comes from the adapter and is used only for toggling selection in EDIT mode.
     */
    private fun onPaymentMethodClick(paymentMethodModel: PaymentMethodModel, position: Int) {
        when (_displayMode) {
            DisplayMode.NORMAL -> getFragmentHost()?.showEditCreditCard(paymentMethodModel)
            DisplayMode.EDIT -> _paymentMethodListAdapter?.toggleItemSelection(position)
        }
    }

    private fun checkCanAddPaymentMethod(paymentModels: List<PaymentMethodModel>): Boolean {
        // With a resource value of 5, four models give true and five give false; -1 gives true for
        // any count.
        val maxAvailablePaymentMethod = resources.getInteger(R.integer.max_payment_method)
        return maxAvailablePaymentMethod == INFINITE_PAYMENT_METHOD
                || paymentModels.size < maxAvailablePaymentMethod
    }

    /**
     * OnAddCreditCardListener callback; it forwards to the host's add-card screen.
     */
    override fun showAddCreditCardFlow() {
        getFragmentHost()?.showAddCreditCard()
    }

    // Activity results are ignored here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}

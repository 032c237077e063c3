/*
 * Coordinates several Material bottom sheets so that at most one is shown at a time. addSheet gets
 * each BottomSheetBehavior from its provider, attaches a per-sheet state callback and hides every
 * registered sheet. activateSheet marks one sheet as current, hides the others and collapses it.
 * The state callbacks look up actions stored in actionMap by sheet and state, run them only for
 * the current sheet, and drop one-shot actions after they run. destroy unregisters the callbacks
 * and clears all shared state.
 */
package com.jaldara.emea.ui.widgets.bottomsheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING

class BottomSheetGroup<IdType> {

    private val sheetMap: MutableMap<IdType, SheetData> = mutableMapOf()
    internal val actionMap: MutableMap<IdType, MutableList<BottomSheetAction<IdType>>> = mutableMapOf()

    // Callbacks registered per sheet, kept so they can be unregistered again
    private val sheetCallbacks: MutableMap<IdType, BottomSheetBehavior.BottomSheetCallback> = mutableMapOf()

    private var currentId: IdType? = null
    val currentSheetId: IdType? get() = currentId

    private var bottomSheetOpeningListener: BottomSheetOpeningListener<IdType>? = null

    // Runs the actions registered for the reached state, only while the sheet is the active one
    private val bottomSheetCallback: (IdType) -> BottomSheetBehavior.BottomSheetCallback = { sheetId ->
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(sheet: View, slideValue: Float) {}
            override fun onStateChanged(sheetView: View, newSheetState: Int) {
                // filter builds a new list, so removing one-shot actions from actionMap inside
                // forEach does not disturb the iteration.
                actionMap[sheetId]
                    ?.filter { newSheetState == it.behaviorState && currentId == sheetId }
                    ?.forEach {
                        it.action(sheetId, sheetView)
                        if (it.isOneShot) actionMap[sheetId]?.remove(it)
                    }
            }
        }
    }

    fun addSheet(sheetId: IdType, sheetProvider: BottomSheetProvider, isHideable: Boolean = false) {
        val behavior = sheetProvider.provideBottomSheet()
        sheetMap[sheetId] = SheetData(sheetProvider, behavior, isHideable)
        behavior.addBottomSheetCallback(bottomSheetCallback(sheetId).also { sheetCallbacks[sheetId] = it })

        actionMap[sheetId] = mutableListOf()
        // Hiding a sheet forces isHideable to true, so once it collapses again this restores the
        // hideable flag given to addSheet.
        addAction(sheetId, STATE_COLLAPSED) {_, _ ->
            behavior.isHideable = isHideable
        }

        // Passing null skips no sheet, so every sheet, including the new one, starts hidden until
        // it is activated.
        hideOtherThan(null)
    }

    fun addAction(
        sheetId: IdType,
        behaviorState: Int,
        isOneShot: Boolean = false,
        action: (id: IdType, view: View) -> Unit
    ) {
        // Does nothing when the sheet was never added or the group was destroyed, because then
        // there is no list for that id.
        actionMap[sheetId]?.add(BottomSheetAction(behaviorState, isOneShot, action))
    }

    /**
     * The listener reaches only sheets added before this call, and each call appends another
     * collapsed-state action, so repeated calls stack listeners.
     */
    fun setBottomSheetOpenedListener(listener: BottomSheetOpenedListener<IdType>) {
        sheetMap.forEach { (key, _) ->
            addAction(key, STATE_COLLAPSED) { id, sheet ->
                listener.onBottomSheetOpened(id, sheet)
            }
        }
    }

    fun getBottomSheetPeekHeight(sheetId: IdType): Int {
        return sheetMap[sheetId]?.sheetProvider?.peekHeight ?: throw Exception("No bottom sheet found for $sheetId")
    }

    fun activateSheet(newId: IdType) {

        // Re-activating the current sheet returns early, so no extra opening action is queued.
        if (newId == currentId) return
        currentId = newId

        // currentId is already set, so the callback's current-sheet check lets this one-shot
        // action run on the first settle.
        addAction(newId, STATE_SETTLING, true) { id, view ->
            bottomSheetOpeningListener?.onBottomSheetOpening(id, view)
        }
        sheetMap[newId]?.let { showSheet(it) } ?: throw Exception("No behavior data found for $newId")
    }

    private fun showSheet(sheetData: SheetData) {
        hideOtherThan(sheetData.sheet)
        with(sheetData.sheet) {
            state = STATE_COLLAPSED
        }
    }

    private fun hideOtherThan(sheetToSkip: BottomSheetBehavior<View>?) {
        sheetMap
            .filter { it.value.sheet != sheetToSkip }
            .forEach {
                with(it.value.sheet) {
                    // A behavior enters STATE_HIDDEN only while isHideable is true.
                    isHideable = true
                    state = STATE_HIDDEN
                }
            }
    }

    fun destroy() {
        sheetMap.forEach { (id, data) ->
            sheetCallbacks[id]?.let { data.sheet.removeBottomSheetCallback(it) }
        }
        sheetCallbacks.clear()
        sheetMap.clear()
        actionMap.forEach { it.value?.clear() }
        actionMap.clear()
        currentId = null
    }

    internal data class BottomSheetAction<IdType>(
        val behaviorState: Int,
        val isOneShot: Boolean,
        val action: (id: IdType, view: View) -> Unit
    )

    private data class SheetData(
        val sheetProvider: BottomSheetProvider,
        val sheet: BottomSheetBehavior<View>,
        val isHideable: Boolean
    )
}

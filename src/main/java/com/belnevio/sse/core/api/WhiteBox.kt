/*
 * Keeps named byte items in the black color box and a log of their last access in the grey box.
 * Each item lives under its own prefixed key. All logs share one serialized list, which
 * recordAccess reads, edits and writes back in full after every successful create, read, update or
 * destroy. A failed check returns an error result before either box is touched, so a refused call
 * leaves no log entry.
 */
package com.belnevio.sse.core.api

import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.models.WhiteBoxPolicyLog
import kotlinx.coroutines.CoroutineScope

/*
 * The white box: items are kept encrypted in the black box under their name; the grey box keeps
 * one policy log per item (name, last access, policies), which the white-box log reports.
 */

private const val POLICY_LOGS = "whiteboxPolicyLogs"
/**
 * Every black-box call here goes through this, so an item named token is always stored, found and
 * removed as wb_token.
 */
private fun itemKey(name: String) = "wb_$name"

/**
 * Deserializes the grey-box list. When nothing is stored yet the result is an empty list, so the
 * first write needs no special case.
 */
private suspend fun IMMECore.policyLogs(): MutableList<WhiteBoxPolicyLog> =
    storage.getString(ColorBoxes.COLORBOX_GREY, POLICY_LOGS)
        ?.let { serializer.deserialize(it, Array<WhiteBoxPolicyLog>::class.java).toMutableList() } ?: mutableListOf()

/**
 * Drops the first entry whose filename matches and appends a fresh one, so a name keeps a single
 * entry as long as all writes go through here. A null policies array keeps the old entry's policy
 * names, or none if there was no entry. DESTROYED removes the entry without adding it back.
 */
private suspend fun IMMECore.recordAccess(name: String, status: String, policies: Array<out WhiteboxPolicy>?) {
    val logs = policyLogs()
    val old = logs.find { it.filename == name }
    old?.let { logs.remove(it) }
    if (status != "DESTROYED") {
        logs += WhiteBoxPolicyLog(name, status, policies?.map { it.name } ?: old?.policies.orEmpty())
    }
    storage.putString(ColorBoxes.COLORBOX_GREY, POLICY_LOGS, serializer.serialize(logs.toTypedArray(), Array<WhiteBoxPolicyLog>::class.java))
}

/**
 * Unlike reads and updates, the policy array is passed as it is, so an empty array records an
 * empty policy list rather than keeping older ones.
 */
internal suspend fun createItem(core: IMMECore, itemName: String, itemCode: ByteArray, policyOptions: Array<WhiteboxPolicy>): InMobileResult<String> {
    if (core.storage.exists(ColorBoxes.COLORBOX_BLACK, itemKey(itemName))) {
        return InMobileResult.errorResult("WHITEBOX_ITEM_EXISTS", "1346", "An item with this name already exists")
    }
    core.storage.putBytes(ColorBoxes.COLORBOX_BLACK, itemKey(itemName), itemCode)
    core.recordAccess(itemName, "CREATED", policyOptions)
    return InMobileResult(true, itemName)
}

internal suspend fun destroyItem(core: IMMECore, itemName: String, policyOptions: Array<WhiteboxPolicy>): InMobileResult<String> {
    if (!core.storage.exists(ColorBoxes.COLORBOX_BLACK, itemKey(itemName))) {
        return InMobileResult.errorResult("WHITEBOX_ITEM_NOT_FOUND", "1396", "No item with this name")
    }
    core.storage.remove(ColorBoxes.COLORBOX_BLACK, itemKey(itemName))
    core.recordAccess(itemName, "DESTROYED", policyOptions)
    return InMobileResult(true, itemName)
}

/** Reads an item of the white box. */
internal class WhiteBoxReadScope(
    private val core: IMMECore,
    private val completion: Any?,
    private val impl: ApiCoreImpl,
    private val name: String,
    private val policies: Array<WhiteboxPolicy>,
) : suspend (CoroutineScope) -> InMobileResult<ByteArray> {
    override suspend fun invoke(scope: CoroutineScope): InMobileResult<ByteArray> {
        val item = core.storage.getBytes(ColorBoxes.COLORBOX_BLACK, itemKey(name))
            ?: return InMobileResult.errorResult("WHITEBOX_ITEM_NOT_FOUND", "1380", "No item with this name")
        core.recordAccess(name, "READ", policies.takeIf { it.isNotEmpty() })
        return InMobileResult(true, item)
    }
}

/** Writes items of the white box. */
internal class PyCoreItemIO {
    class Outcome(val result: InMobileResult<String>)

    /** Replaces the item; a singleton item must exist already. */
    suspend fun whiteboxUpdateItem(api: IMMECore, itemName: String, isSingleton: Boolean, item: ByteArray, vararg params: WhiteboxPolicy): Outcome {
        /**
         * Only singleton updates require the item to exist. Otherwise an absent name is written
         * here, and its log entry starts as UPDATED, not CREATED.
         */
        if (isSingleton && !api.storage.exists(ColorBoxes.COLORBOX_BLACK, itemKey(itemName))) {
            return Outcome(InMobileResult.errorResult("WHITEBOX_ITEM_NOT_FOUND", "1363", "No item with this name"))
        }
        api.storage.putBytes(ColorBoxes.COLORBOX_BLACK, itemKey(itemName), item)
        api.recordAccess(itemName, "UPDATED", params.takeIf { it.isNotEmpty() })
        return Outcome(InMobileResult(true, itemName))
    }
}

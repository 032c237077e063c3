/*
 * Describes what an alert dialog shows: resource ids or literal strings for the title, message and
 * buttons, plus an optional map payload, an optional icon and a caller-chosen alert id. The
 * secondary constructors turn a title id of 0 into null. Some of them get the message text from
 * ErrorUtil, using an API error or a throwable. The Parcelable code is written by hand:
 * writeToParcel and Creator handle the fields in the same fixed order, so a change to one must be
 * made in the other as well.
 */
package com.jaldara.emea.ui.dialogs.alertdialog

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.api.errors.model.ApiError
import com.jaldara.emea.base_kmm.utils.errors.RepositoryException
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.utils.ErrorUtil

data class AlertDialogModel (
    val titleId: Int?,

    val messageId: Int?,

    @StringRes
        val primaryButtonTextId: Int? = R.string.SessionExpired_OK_Label,

    val secondaryButtonTextId: Int? = null,

    val message: String? = null,

    val mapDialogModel: AlertMapDialogModel? = null,

    val alertId: Int?,

    val iconRes: Int? = null,

    val title: String? = null

) : Parcelable {

    /**
     * A titleId of 0 means no title. This and the following constructors map it to null before
     * delegating.
     */
    constructor(alertId: Int, titleId: Int, message: String,
                primaryButton: Int, secondaryButton: Int?, mapDialogModel: AlertMapDialogModel?) :
            this(if (titleId != 0) titleId else null, null,
                primaryButton, secondaryButton, message, mapDialogModel, alertId);
    constructor(alertId: Int, titleId: Int, messageId: Int, primaryButton: Int, secondaryButton: Int) :
            this(if (titleId != 0) titleId else null, messageId,
                primaryButton, secondaryButton, null, null, alertId);
    constructor(alertId: Int, titleId: Int, messageId: Int, primaryButton: Int, secondaryButton: Int, iconRes: Int?) :
            this(if (titleId != 0) titleId else null, messageId,
                primaryButton, secondaryButton, null, null, alertId, iconRes);
    constructor(alertId: Int, titleId: Int, messageId: Int, primaryButton: Int) :
            this(if (titleId != 0) titleId else null, messageId,
                primaryButton, null, null, null, alertId);
    constructor(alertId: Int, titleId: Int, message: String?) : this(if (titleId != 0) titleId else null, null, null, null , message, null, alertId)
    /**
     * This delegates to the constructor above, so the title is always the generic error title.
     */
    constructor(alertId: Int, message: String) : this(alertId, R.string.Errors_Default_Title, message)
    constructor(alertId: Int, message: String, primaryButtonTextId: Int) : this(null, null, primaryButtonTextId, null , message, null, alertId)
    constructor(message: String?,  primaryButtonTextId: Int?, alertId: Int) : this(null, null, primaryButtonTextId, null , message, null, alertId)
    /**
     * The title is passed by name because it is the last primary-constructor parameter. Both
     * resource ids for the title and message stay null.
     */
    constructor(title: String, message: String,  primaryButtonTextId: Int?, secondaryButtonTextId: Int? , alertId: Int) : this(null, null, primaryButtonTextId, secondaryButtonTextId, message, null, alertId, title = title)
    constructor(context: Context, apiError: ApiError, httpStatus: Int, alertId: Int, titleId: Int) : this(alertId, titleId, ErrorUtil.getErrorMessageForError(context, apiError, httpStatus, false))
    constructor(context: Context, apiError: ApiError, httpStatus: Int, alertId: Int,
                primaryButtonTextId: Int?, secondaryButtonTextId: Int?) : this(
            R.string.Errors_Default_Title, null, primaryButtonTextId, secondaryButtonTextId,
            ErrorUtil.getErrorMessageForError(context, apiError, httpStatus, false), null, alertId)

    /**
     * A RepositoryException supplies its ApiError and HTTP status, with a null status becoming 0
     * through orZero. Any other throwable, or null, gets ErrorUtil's message for a null error and
     * status 0. Either way the message goes to the (alertId, message) constructor, which adds the
     * generic error title.
     */
    constructor(context: Context, throwable: Throwable?, alertId: Int) : this(alertId, (throwable as? RepositoryException)?.let {
        ErrorUtil.getErrorMessageForError(context, it.apiError, it.apiError.httpStatus.orZero(), false)
    } ?: ErrorUtil.getErrorMessageForError(context, null, 0, false))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int is written as a 0 flag for null, or a 1 flag followed by its value. For
     * example, titleId 42 writes 1 then 42, and a null messageId writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (titleId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(titleId)
        }

        if (messageId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(messageId)
        }

        if (primaryButtonTextId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(primaryButtonTextId)
        }

        if (secondaryButtonTextId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(secondaryButtonTextId)
        }

        out.writeString(message)
        // AlertMapDialogModel is Serializable, so it goes through Java serialization, and null is
        // accepted.
        out.writeSerializable(mapDialogModel)

        if (alertId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(alertId)
        }

        if (iconRes == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(iconRes)
        }

        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertDialogModel> = Creator()
    }

    class Creator : Parcelable.Creator<AlertDialogModel> {

        override fun createFromParcel(parcel: Parcel): AlertDialogModel {
            // Kotlin evaluates the arguments left to right, so the reads follow writeToParcel's
            // order. Each flag read decides whether the next readInt is taken as a value or
            // skipped as null.
            return AlertDialogModel(if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readSerializable() as AlertMapDialogModel?, if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AlertDialogModel?> {
            return arrayOfNulls(size)
        }
    }
}

package com.belnevio

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio

/**
 * Shares this install's GDIS device id with the other apps carrying the SDK: they query
 * content://<package>.provider/mesh and read the id from the first row. The id is kept locally.
 */
class MeshProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(COLUMN))
        context?.let { read(it) }?.let { cursor.addRow(arrayOf(it)) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        private const val STORE = "com.belnevio.mesh"
        private const val COLUMN = "gdis"

        private fun read(context: Context): String? =
            context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(COLUMN, null)

        /** The id stored on this device, or null when none is stored or it cannot be read. */
        fun safeGetGdisFromLocalDB(): String? = try {
            read(MMECore.getInstance().appContext)
        } catch (e: Exception) {
            e.bio()
            null
        }

        fun safePutGdisToLocalDB(id: String) {
            try {
                MMECore.getInstance().appContext.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(COLUMN, id).apply()
            } catch (e: Exception) {
                e.bio()
            }
        }
    }
}

/*
 * Initializes the SDK when Android creates this provider: onCreate hands PrilaLor.init the
 * application context, or Md5Helper's fallback context when none is available, then registers a
 * StorageAccessHelper as the UploadFileScanner service. Any exception is logged rather than
 * thrown, so a failed setup never stops the provider from being created.
 */
package com.ld.cloud.sdk.drive.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.ld.cloud.sdk.base.PrilaLor
import com.ld.cloud.sdk.base.service.ServiceRegistry
import com.ld.cloud.sdk.base.service.UploadFileScanner
import com.ld.cloud.sdk.base.util.Logger2
import com.ld.cloud.sdk.base.util.Md5Helper
import com.ld.cloud.sdk.config.StorageAccessHelper

class LDInitProvider : ContentProvider() {

    companion object {
        private val TAG: String = LDInitProvider::class.java.simpleName
    }

    override fun onCreate(): Boolean {
        try {
            // 在getContext()为null时使用备用Context
            PrilaLor.init(context?.applicationContext?:Md5Helper.getFallbackContext())
            // This shares the try block with init, so an exception from init skips this
            // registration.
            ServiceRegistry.register(UploadFileScanner::class.java, StorageAccessHelper())
        } catch (e: Exception) {
            Logger2.error("$TAG - Failed to auto initialize the LD SDK : $e")
        }
        return true
    }

    /**
     * Serves no data: every query, insert, update, delete and type lookup returns null or 0.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

}

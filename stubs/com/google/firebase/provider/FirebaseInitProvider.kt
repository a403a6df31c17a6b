// Stand-in for Firebase's start-up provider: declared in the manifest, it makes the default app
// (app.util.ServiceLocator) when the process starts, before any screen asks for a component.
package com.google.firebase.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.util.ServiceLocator

class FirebaseInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        context?.let { ServiceLocator.initialize(it) }
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}

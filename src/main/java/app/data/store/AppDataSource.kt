/*
 * Marks each item of a list as true in the shared preferences store, keyed by the item's text.
 */
package app.data.store

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

internal class AppDataSource(val context: Context) {
    /**
     * Keys come from toString(), so items with equal text share one key; the result is the edited
     * preferences.
     */
    suspend fun processList(items: List<*>): Any =
        DataStoreHolder.of(context).dataStore.edit { preferences ->
            items.forEach { preferences[booleanPreferencesKey(it.toString())] = true }
        }
}

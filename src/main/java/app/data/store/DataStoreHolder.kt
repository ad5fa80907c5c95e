/*
 * Keeps one process-wide DataStore over app_data.preferences_pb in the app's files directory,
 * built on the first request and reused after that.
 */
package app.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/** One holder: DataStore refuses two live instances on one file. */
internal class DataStoreHolder private constructor(val dataStore: DataStore<Preferences>) {
    companion object {
        private var holder: DataStoreHolder? = null

        @Synchronized
        fun of(context: Context) = holder ?: DataStoreHolder(PreferenceDataStoreFactory.create {
            File(context.applicationContext.filesDir, "app_data.preferences_pb")
        }).also { holder = it }
    }
}

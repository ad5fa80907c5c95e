package app.data.store

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The value stored under [key]. */
internal fun StoreOperation(preferences: Flow<Preferences>, key: Preferences.Key<*>) =
    preferences.map { it[key] }

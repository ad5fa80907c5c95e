package app.data.store

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Code 1: the value stored under [key]. */
internal fun StoreOperation(preferences: Flow<Preferences>, key: Preferences.Key<*>, code: Int) =
    preferences.map { it[key] }

package app.data.store

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Code 1: the value stored under [key]; code 2: whether one is stored. */
internal fun StoreOperation(preferences: Flow<Preferences>, key: Preferences.Key<*>, code: Int) =
    preferences.map { if (code == 1) it[key] else key in it }

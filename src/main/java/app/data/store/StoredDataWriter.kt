/*
 * Saves a boolean preference named by storedDataName in the context's DataStore.
 */
package app.data.store

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlin.jvm.internal.Ref

private object StoredDataWriter {
  internal suspend fun write(storedDataName: String, dataSource: AppDataSource, item: Ref.ObjectRef<Any?>) {
    val key = booleanPreferencesKey(storedDataName)
    // The cast to Boolean below throws if the ref holds null or a non-Boolean value.
    val dataStore = DataStoreHolder.of(dataSource.context).dataStore
    // Stores the caller's item under the key.
    dataStore.edit { it[key] = item.element as Boolean }
  }
}

/*
 * Reads the boolean preference named by storedDataName from the context's DataStore and returns
 * one value through the caller's ObjectRef.
 */
package app.data.store

import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

private object StoredDataLoader {
  internal suspend fun load(storedDataName: String, dataSource: AppDataSource, storageShouldPersistDb: Ref.ObjectRef<Any?>) {
    val key = booleanPreferencesKey(storedDataName)
    val preferences = DataStoreHolder.of(dataSource.context).dataStore.data
    // first() takes a single emission and stops collecting.
    storageShouldPersistDb.element = StoreOperation(preferences, key).first()
  }
}

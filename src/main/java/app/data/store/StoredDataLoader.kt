package app.data.store

import kotlinx.coroutines.flow.first as c
import androidx.datastore.preferences.core.booleanPreferencesKey as d_2
import kotlin.jvm.internal.Ref

private object StoredDataLoader {
  internal suspend fun load(storedDataName: String, dataSource: AppDataSource, storageShouldPersistDb: Ref.ObjectRef<Any?>) {
    val key = d_2(storedDataName)
    val preferences = DataStoreHolder.of(dataSource.context).dataStore.data
    // The result is handed back through the Ref because this function returns Unit.
    storageShouldPersistDb.element = StoreOperation(preferences, key, 1).c()
  }
}

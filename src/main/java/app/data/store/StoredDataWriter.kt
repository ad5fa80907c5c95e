package app.data.store

import kotlinx.coroutines.flow.first as c
import androidx.datastore.preferences.core.booleanPreferencesKey as d_2
import kotlin.jvm.internal.Ref

private object StoredDataWriter {
  internal suspend fun write(storedDataName: String, dataSource: AppDataSource, item: Ref.ObjectRef<Any?>) {
    val key = d_2(storedDataName)
    val preferences = DataStoreHolder.of(dataSource.context).dataStore.data
    // Same lookup as the loader; only the operation code differs, 2 here.
    item.element = StoreOperation(preferences, key, 2).c()
  }
}

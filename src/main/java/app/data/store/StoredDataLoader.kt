package app.data.store

import M3.c
import T.d_2
import kotlin.jvm.internal.Ref

private object StoredDataLoader {
  internal suspend fun load(storedDataName: String, dataSource: AppDataSource, storageShouldPersistDb: Ref.ObjectRef<Any?>) {
    val key = d_2(storedDataName)
    val preferences = DataStoreHolder.of(dataSource.context).dataStore.data
    // The result is handed back through the Ref because this function returns Unit.
    storageShouldPersistDb.element = StoreOperation(preferences, key, 1).c()
  }
}

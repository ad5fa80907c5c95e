package app.data.store

import M3.c
import T.d_2
import kotlin.jvm.internal.Ref

private object StoredDataWriter {
  internal suspend fun write(storedDataName: String, dataSource: AppDataSource, item: Ref.ObjectRef<Any?>) {
    val key = d_2(storedDataName)
    val preferences = DataStoreHolder.of(dataSource.context).dataStore.data
    // Same lookup as the loader; only the operation code differs, 2 here.
    item.element = StoreOperation(preferences, key, 2).c()
  }
}

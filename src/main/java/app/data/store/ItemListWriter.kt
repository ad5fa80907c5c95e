/*
 * Forwards the list to the data source's processList and returns its result.
 */
package app.data.store

private object ItemListWriter {
  internal suspend fun write(dataSource: AppDataSource, item: List<*>): Any { return dataSource.processList(item) }
}

/*
 * Holds a command's data-source option; its helper's initialize sets it to null.
 */
package parameters;

import values.DataSource;

public interface DataSourceParameters {
  DataSource getDataSource();

  void setDataSource(DataSource source);
}

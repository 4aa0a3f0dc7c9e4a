// Stand-in for the persistence platform's query API (not served by any registry): an update of columns of the rows of one table that meet a criteria.
package com.adventnet.ds.query;

import java.util.Map;

public interface UpdateQuery
{
	void setUpdateColumn(String columnName, Object value);

	void setCriteria(Criteria criteria);

	String getTableName();

	Map<String, Object> getUpdateColumns();

	Criteria getCriteria();
}

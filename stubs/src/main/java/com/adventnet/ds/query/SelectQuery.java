// Stand-in for the persistence platform's query API (not served by any registry): a select over a table and its joins.
package com.adventnet.ds.query;

import java.util.List;

public interface SelectQuery
{
	void addJoin(Join join);

	void setCriteria(Criteria criteria);

	void addSelectColumn(Column column);

	void addSortColumn(SortColumn sortColumn);

	void setRange(Range range);

	String getBaseTableName();

	List<Join> getJoins();

	Criteria getCriteria();

	List<SortColumn> getSortColumns();

	Range getRange();
}

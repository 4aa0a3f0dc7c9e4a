// Stand-in for the persistence platform's persistence service (not served by any registry): the instance form of DataAccess that the program's persistence utilities hand out.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;

public class Persistence
{
	public DataObject constructDataObject()
	{
		return DataAccess.constructDataObject();
	}

	public DataObject get(String tableName, Criteria criteria) throws DataAccessException
	{
		return DataAccess.get(tableName, criteria);
	}

	public DataObject get(SelectQuery query) throws DataAccessException
	{
		return DataAccess.get(query);
	}

	public void add(DataObject dataObject) throws DataAccessException
	{
		DataAccess.add(dataObject);
	}

	public void update(DataObject dataObject) throws DataAccessException
	{
		DataAccess.update(dataObject);
	}

	public int delete(Criteria criteria) throws DataAccessException
	{
		return DataAccess.delete(criteria);
	}

	public void dropTable(String tableName) throws DataAccessException
	{
		DataAccess.dropTable(tableName);
	}
}

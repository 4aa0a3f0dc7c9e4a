// Stand-in for the persistence platform's data object (not served by any registry): rows of several tables in memory, with the additions, updates and deletions DataAccess later writes.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import java.util.Iterator;

public interface DataObject
{
	void addRow(Row row) throws DataAccessException;

	void updateRow(Row row) throws DataAccessException;

	void deleteRow(Row row) throws DataAccessException;

	void deleteRowIgnoreFK(Row row) throws DataAccessException;

	void deleteRows(String tableName, Criteria criteria) throws DataAccessException;

	Row getRow(String tableName) throws DataAccessException;

	Row getRow(String tableName, Row condition) throws DataAccessException;

	Row getRow(String tableName, Criteria criteria) throws DataAccessException;

	Row getFirstRow(String tableName) throws DataAccessException;

	Object getFirstValue(String tableName, int columnIndex) throws DataAccessException;

	Object getFirstValue(String tableName, String columnName) throws DataAccessException;

	Object getValue(String tableName, int columnIndex, Row condition) throws DataAccessException;

	Iterator<Row> getRows(String tableName) throws DataAccessException;

	Iterator<Row> getRows(String tableName, Row condition) throws DataAccessException;

	Iterator<Row> getRows(String tableName, Criteria criteria) throws DataAccessException;

	Row findRow(Row row) throws DataAccessException;

	DataObject getDataObject(String tableName, Criteria criteria) throws DataAccessException;

	boolean containsTable(String tableName);

	boolean isEmpty();

	int size(String tableName);

	void merge(DataObject other) throws DataAccessException;

	void append(DataObject other) throws DataAccessException;

	DataObject diff(DataObject other) throws DataAccessException;

	Object clone();
}

package com.zoho.bi.database.table.column;

/**
 * One column change of a table design (insert, update or delete). ColumnOperationsFactory picks
 * the operation for the change; process applies it for the named module, noting in the change
 * what the table needs (for example an ALTER query).
 */
public abstract class ColumnOperations
{
	public abstract void process(String module) throws Exception;
}

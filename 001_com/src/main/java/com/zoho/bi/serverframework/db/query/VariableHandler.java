package com.zoho.bi.serverframework.db.query;

/**
 * The Interface VariableHandler.
 */
public interface VariableHandler {
	
	/**
	 * Gets the variable value.
	 *
	 * @param tableName the table name
	 * @param columnType the column type
	 * @param columnValue the column value
	 * @return the variable value
	 * @throws Exception the exception
	 */
	public String getVariableValue(String tableName, int columnType, Object columnValue) throws Exception;
}

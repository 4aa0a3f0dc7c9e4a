package com.adventnet.zoho.db.metadata.column;

/**
 * PostgreSQL statements for design changes of columns.
 */
public class QueryProviderPGSQL
{
	/**
	 * Makes the column an auto number: a sequence that starts after the column's highest value
	 * becomes its default.
	 */
	public static String getQueryListForAutoNumSet(String tableName, String columnName, String seqName)
	{
		return "CREATE SEQUENCE " + seqName + "; SELECT setval('" + seqName + "', COALESCE((SELECT MAX(" + columnName + ") FROM " + tableName + "), 0) + 1, false); ALTER TABLE " + tableName + " ALTER COLUMN " + columnName + " SET DEFAULT nextval('" + seqName + "')";
	}
}

// Stand-in for the persistence platform's query API (not served by any registry): a join of two tables on pairs of columns; type 1 is an inner join, 2 a left join.
package com.adventnet.ds.query;

public class Join
{
	public static final int INNER_JOIN = 1;
	public static final int LEFT_JOIN = 2;

	private final String baseTable;
	private final String referencedTable;
	private final String[] baseColumns;
	private final String[] referencedColumns;
	private final int joinType;

	public Join(String baseTable, String referencedTable, String[] baseColumns, String[] referencedColumns, int joinType)
	{
		this.baseTable = baseTable;
		this.referencedTable = referencedTable;
		this.baseColumns = baseColumns;
		this.referencedColumns = referencedColumns;
		this.joinType = joinType;
	}

	public String getBaseTableName()
	{
		return baseTable;
	}

	public String getReferencedTableName()
	{
		return referencedTable;
	}

	public String[] getBaseTableColumns()
	{
		return baseColumns;
	}

	public String[] getReferencedTableColumns()
	{
		return referencedColumns;
	}

	public int getJoinType()
	{
		return joinType;
	}
}

// Stand-in for the rewriting of set queries (UNION, INTERSECT, EXISTS) and CASE expressions for the
// columnar engine, which this build does not have: the converted query is used as it is.
package com.adventnet.zoho.db.sqltable;

import com.zoho.reports.columnardb.ColDBAdapter;

public class PostgresSetQueriesHandlerUtil
{
	public static Object[] handleCaseDataTypeMismatchForPostgres(Object[] convQueryArr, ColDBAdapter adapter, int dialect)
	{
		return convQueryArr;
	}

	public static String handlePostgresUnionSetQueries(Object[] convQueryArr, ColDBAdapter adapter, int dialect)
	{
		return convQueryArr[0].toString();
	}
}

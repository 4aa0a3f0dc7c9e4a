package com.adventnet.zoho.db.framework.server.factory;

import java.util.HashMap;

import com.adventnet.zoho.db.util.ZDBGeneralUtil;

/**
 * The SQL that differs between the databases the server stores tables in (PostgreSQL or MySQL),
 * for design changes of columns.
 */
public class QueryProviderFactory
{
	public static QueryProvider getQueryProviderForDb()
	{
		return new QueryProvider(ZDBGeneralUtil.isPGBuild());
	}

	public static class QueryProvider
	{
		private final boolean pg;

		QueryProvider(boolean pg)
		{
			this.pg = pg;
		}

		/**
		 * The select expression that reads a column (COLUMN_NAME) as its new subtype (NEWSUBTYPE)
		 * while its data is copied into the changed table. PostgreSQL needs the cast written out;
		 * MySQL converts the value on insert, and the copy runs in STRICT_ALL_TABLES mode, which
		 * refuses values that do not fit.
		 */
		public String generateCastQueryForFetch(HashMap columnChangeMap) throws Exception
		{
			String colName = (String) columnChangeMap.get("COLUMN_NAME");
			if(!pg)
			{
				return colName;
			}
			return "CAST(" + colName + " AS " + ColumnOperationsFactory.getTypeDefn((Long) columnChangeMap.get("NEWSUBTYPE")) + ")";
		}
	}
}

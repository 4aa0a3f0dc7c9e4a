/*
 * Holds a PostgreSQL catalog query that lists the columns of a named index on a named ordinary
 * table (relkind 'r'). It joins pg_index to pg_class for the table and for the index, and to
 * pg_attribute for each column listed in indkey.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINDEXNAMEFORIDXID_PGSQL {

	public static final String QUERY_NAME = "ZDBGetIndexNameForIdxId_pgsql";

	/**
	 * Both names pass through lower(), so mixed-case input matches names stored in lower case. The
	 * index name is compared with LIKE, so % and _ in IDXNAME act as wildcards. The literals 0 and
	 * 1 fill positions 1 and 3, which lines the five columns up with MySQL SHOW INDEX's Table,
	 * Non_unique, Key_name, Seq_in_index and Column_name.
	 */
	public static final String TEMPLATE_QUERY = "select    t.relname as table_name,    0,    i.relname as index_name,    1,    a.attname as column_name from    pg_class t,    pg_class i,    pg_index ix,    pg_attribute a where    t.oid = ix.indrelid    and i.oid = ix.indexrelid    and a.attrelid = t.oid    and a.attnum = ANY(ix.indkey)    and t.relkind = 'r'    and t.relname = lower('${TABLENAME:STRING}') and i.relname like lower('${IDXNAME:STRING}')";

	public static final String DUMMY_QUERY = "select    t.relname as table_name,    0,    i.relname as index_name,    1,    a.attname as column_name from    pg_class t,    pg_class i,    pg_index ix,    pg_attribute a where    t.oid = ix.indrelid    and i.oid = ix.indexrelid    and a.attrelid = t.oid    and a.attnum = ANY(ix.indkey)    and t.relkind = 'r'    and t.relname = lower('STRING_TABLENAME') and i.relname like lower('STRING_IDXNAME')";

	public static class ARGS {

		public static final String TABLENAME_TYPE = "STRING";
		public static final String TABLENAME = "TABLENAME";
		public static final String IDXNAME_TYPE = "STRING";
		public static final String IDXNAME = "IDXNAME";

	}

	public static final int table_name = 0;
public static final String table_name_KEY = "table_name";

	public static final int NUMERIC_0 = 1;
public static final String NUMERIC_0_KEY = "NUMERIC_0";

	public static final int index_name = 2;
public static final String index_name_KEY = "index_name";

	public static final int NUMERIC_1 = 3;
public static final String NUMERIC_1_KEY = "NUMERIC_1";

	public static final int column_name = 4;
public static final String column_name_KEY = "column_name";


}

/*
 * The _pgsql variant selects the same ColumnDetails rows as the join form. It selects them in a
 * subquery that collects their COLUMN_IDs, then runs a single-table UPDATE setting ISUNIQUE to
 * false for those IDs. This statement writes only ColumnDetails and leaves ZDBDBObject unchanged.
 */
package com.zoho.reports.sql.constants;

public class MIGUPDATEINCORRECTISUNIQUECOL_PGSQL {	


public static final String QUERY_NAME = "MigUpdateIncorrectIsUniqueCol_pgsql";
public static final String TEMPLATE_QUERY = "update ColumnDetails set ISUNIQUE= false where COLUMN_ID in (select cd.COLUMN_ID from ColumnDetails cd inner join ZDBColumn zc on cd.COLUMN_ID = zc.ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where cd.ISUNIQUE = 1 and zc.SUBTYPE!=18)";


public static final String DUMMY_QUERY = "update ColumnDetails set ISUNIQUE= false where COLUMN_ID in (select cd.COLUMN_ID from ColumnDetails cd inner join ZDBColumn zc on cd.COLUMN_ID = zc.ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID where cd.ISUNIQUE = 1 and zc.SUBTYPE!=18)";

public static class ARGS {}
}

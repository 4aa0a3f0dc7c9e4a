/*
 * Holds a multi-table UPDATE in MySQL join syntax. It targets ColumnDetails rows flagged ISUNIQUE
 * = 1 whose ZDBColumn SUBTYPE is not 18, joining through ZDBColumn to the parent ZDBDBObject. The
 * statement takes no arguments, so DUMMY_QUERY is the same text as TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class MIGUPDATEINCORRECTISUNIQUECOL {	


public static final String QUERY_NAME = "MigUpdateIncorrectIsUniqueCol";
public static final String TEMPLATE_QUERY = "update ColumnDetails cd inner join ZDBColumn zc on cd.COLUMN_ID = zc.ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID set cd.ISUNIQUE = 0 and obj.LASTCONFIGMODTIME = unix_timestamp(now())*1000 where cd.ISUNIQUE = 1 and zc.SUBTYPE!=18";


public static final String DUMMY_QUERY = "update ColumnDetails cd inner join ZDBColumn zc on cd.COLUMN_ID = zc.ID join ZDBDBObject obj on obj.ID = zc.PARENTVIEWID set cd.ISUNIQUE = 0 and obj.LASTCONFIGMODTIME = unix_timestamp(now())*1000 where cd.ISUNIQUE = 1 and zc.SUBTYPE!=18";

/**
 * ARGS is empty because the template has no ${NAME:TYPE} placeholders to fill.
 */
public static class ARGS {}
}

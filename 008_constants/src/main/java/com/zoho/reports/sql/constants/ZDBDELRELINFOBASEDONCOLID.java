/*
 * Deletes ZDBTableRelInfo rows whose parent table owns column COLID and whose relation lists that
 * column in ZDBRelColInfo.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRELINFOBASEDONCOLID
{

public static final String QUERY_NAME = "ZDBDelRelInfoBasedOnColId";

/**
 * In this DELETE FROM alias USING form only the rel rows are removed, and the ZDBRelColInfo and
 * ColumnDetails rows read by the joins stay.
 */
public static final String TEMPLATE_QUERY = "Delete from rel using ZDBTableRelInfo rel inner join ZDBRelColInfo rlc on rel.ID = rlc.RelationID inner join ColumnDetails cd on cd.COLUMN_ID = rlc.ColumnID and cd.TABLE_ID = rel.PARENT_TABLE and cd.Column_ID = ${COLID:LONG}";

public static class ARGS
{
    public static final String COLID = "COLID";
    public static final String COLID_TYPE = "LONG";
}

public static final String DUMMY_QUERY = "Delete from rel using ZDBTableRelInfo rel inner join ZDBRelColInfo rlc on rel.ID = rlc.RelationID inner join ColumnDetails cd on cd.COLUMN_ID = rlc.ColumnID and cd.TABLE_ID = rel.PARENT_TABLE and cd.Column_ID = 1";

}

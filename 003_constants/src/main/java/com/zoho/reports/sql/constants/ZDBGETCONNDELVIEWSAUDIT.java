/*
 * Describes the named query "ZDBGetConnDelViewsAudit". It lists ConnDeletedColsAudit entries for
 * one connector, together with each column's display name, its parent view and the audited object.
 * Each int constant is a zero-based position in the SELECT list. The matching _KEY string is built
 * from the alias and column name joined by an underscore.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDELVIEWSAUDIT
{
    public static final String QUERY_NAME = "ZDBGetConnDelViewsAudit";
    /**
     * ZDBDBObject is joined twice. The alias zdo is the column's parent view and zdo1 is the
     * object stored on the audit row. The left join to ConnectorModuleInfo adds no selected
     * columns. FROM_UNIXTIME expects seconds, so AUDITTIME is divided by 1000; a value of 5000
     * becomes 5 seconds after the epoch.
     */
    public static final String TEMPLATE_QUERY = "select cdca.COLUMNID, cd.DISPLAY_NAME, zc.PARENTVIEWID, zdo.DISPLAYNAME, cdca.OBJID, zdo1.DISPLAYNAME,     zc.STATUS, FROM_UNIXTIME(cdca.AUDITTIME/1000) from ConnDeletedColsAudit cdca JOIN ColumnDetails cd     on cdca.COLUMNID = cd.COLUMN_ID join ZDBColumn zc on cdca.COLUMNID = zc.ID JOIN     ZDBDBObject zdo1 ON cdca.OBJID = zdo1.ID JOIN ZDBDBObject zdo on zc.PARENTVIEWID = zdo.ID     LEFT JOIN ConnectorModuleInfo cmi ON zdo.ID = cmi.OBJID where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "select cdca.COLUMNID, cd.DISPLAY_NAME, zc.PARENTVIEWID, zdo.DISPLAYNAME, cdca.OBJID, zdo1.DISPLAYNAME,     zc.STATUS, FROM_UNIXTIME(cdca.AUDITTIME/1000) from ConnDeletedColsAudit cdca JOIN ColumnDetails cd     on cdca.COLUMNID = cd.COLUMN_ID join ZDBColumn zc on cdca.COLUMNID = zc.ID JOIN     ZDBDBObject zdo1 ON cdca.OBJID = zdo1.ID JOIN ZDBDBObject zdo on zc.PARENTVIEWID = zdo.ID     LEFT JOIN ConnectorModuleInfo cmi ON zdo.ID = cmi.OBJID where CONNDBINFOID = 1";
    public static final int cdca_COLUMNID = 0;
    public static final String cdca_COLUMNID_KEY = "cdca_COLUMNID";
    public static final int cd_DISPLAY_NAME = 1;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int zc_PARENTVIEWID = 2;
    public static final String zc_PARENTVIEWID_KEY = "zc_PARENTVIEWID";
    /**
     * This is the parent view's name, taken from the zdo join.
     */
    public static final int zdo_DISPLAYNAME = 3;
    public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";
    public static final int cdca_OBJID = 4;
    public static final String cdca_OBJID_KEY = "cdca_OBJID";
    /**
     * This is the audited object's name, taken from the zdo1 join. It differs from zdo_DISPLAYNAME
     * whenever OBJID is not the parent view.
     */
    public static final int zdo1_DISPLAYNAME = 5;
    public static final String zdo1_DISPLAYNAME_KEY = "zdo1_DISPLAYNAME";
    public static final int zc_STATUS = 6;
    public static final String zc_STATUS_KEY = "zc_STATUS";
    /**
     * The key is the expression FROM_UNIXTIME(cdca.AUDITTIME/1000) with every non-alphanumeric
     * character run turned into an underscore.
     */
    public static final int FROM_UNIXTIME_cdca_AUDITTIME_1000 = 7;
    public static final String FROM_UNIXTIME_cdca_AUDITTIME_1000_KEY = "FROM_UNIXTIME_cdca_AUDITTIME_1000";
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}

package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetIndexingDetailsForRelations
 */
public class GETINDEXINGDETAILSFORRELATIONS
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetIndexingDetailsForRelations";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select  ztri.ID,zt.ID, zrci.COLUMNID, td.TABLE_NAME, cd.COLUMN_NAME, zdo.ID,ztri.PARENT_TABLE"
                                                +                                                  " from ZDBTableRelInfo ztri "
                                                +                                                   " inner join ZDBRelColInfo zrci on  ztri.ID = zrci.RelationID"
                                                +                                                " inner join ZDBColumn zc on zrci.ColumnID = zc.ID "
                                                +                                                "inner join ColumnDetails cd on cd.COLUMN_ID = zc.ID"
                                                +                                                " inner join ZDBDBObject zdo on zdo.ID = zc.PARENTVIEWID"
                                                +                                                " inner join ZDBTable zt on zt.OBJID = zdo.ID"
                                                +                                                " inner join TableDetails td on zt.ID = td.TABLE_ID"
                                                +  " where ztri.ID IN ( ${RELIDS:NUMBER_ARRAY} )"
                                                + "and (ztri.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} ) ) and ztri.STATUS IN ( ${STATUS:NUMBER_ARRAY} )";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select  ztri.ID,zt.ID, zrci.COLUMNID, td.TABLE_NAME, cd.COLUMN_NAME, zdo.ID,ztri.PARENT_TABLE"
                                                +                                                  " from ZDBTableRelInfo ztri "
                                                +                                                   " inner join ZDBRelColInfo zrci on  ztri.ID = zrci.RelationID"
                                                +                                                " inner join ZDBColumn zc on zrci.ColumnID = zc.ID "
                                                +                                                "inner join ColumnDetails cd on cd.COLUMN_ID = zc.ID"
                                                +                                                " inner join ZDBDBObject zdo on zdo.ID = zc.PARENTVIEWID"
                                                +                                                " inner join ZDBTable zt on zt.OBJID = zdo.ID"
                                                +                                                " inner join TableDetails td on zt.ID = td.TABLE_ID"
                                                +  " where ztri.ID IN ( 1,2,3 )"
                                                + "and (ztri.SYSTEMDELETED IN ( 1,2,3 ) ) and ztri.STATUS IN ( 1,2,3 )";
    /**
     * The INDEX for the column ztri.ID in the select query.
     */
    public static final int ztri_ID = 0;
    /**
     * The displayName of the column ztri.ID.
     */
    public static final  String ztri_ID_KEY = "ztri_ID";
    /**
     * The INDEX for the column zt.ID in the select query.
     */
    public static final int zt_ID = 1;
    /**
     * The displayName of the column zt.ID.
     */
    public static final  String zt_ID_KEY = "zt_ID";
    /**
     * The INDEX for the column zrci.COLUMNID in the select query.
     */
    public static final int zrci_COLUMNID = 2;
    /**
     * The displayName of the column zrci.COLUMNID.
     */
    public static final  String zrci_COLUMNID_KEY = "zrci_COLUMNID";
    /**
     * The INDEX for the column td.TABLE_NAME in the select query.
     */
    public static final int td_TABLE_NAME = 3;
    /**
     * The displayName of the column td.TABLE_NAME.
     */
    public static final  String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    /**
     * The INDEX for the column cd.COLUMN_NAME in the select query.
     */
    public static final int cd_COLUMN_NAME = 4;
    /**
     * The displayName of the column cd.COLUMN_NAME.
     */
    public static final  String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    /**
     * The INDEX for the column zdo.ID in the select query.
     */
    public static final int zdo_ID = 5;
    /**
     * The displayName of the column zdo.ID.
     */
    public static final  String zdo_ID_KEY = "zdo_ID";
    /**
     * The INDEX for the column ztri.PARENT_TABLE in the select query.
     */
    public static final int ztri_PARENT_TABLE = 6;
    /**
     * The displayName of the column ztri.PARENT_TABLE.
     */
    public static final  String ztri_PARENT_TABLE_KEY = "ztri_PARENT_TABLE";
    /**
     * This class contains the name of the arguments used in the query GetIndexingDetailsForRelations
     */
    public static class ARGS {
        /**
         * This contains the name of the argument RELIDS used in the query GetIndexingDetailsForRelations
         */
        public static final String RELIDS = "RELIDS";
        /**
         * This contains the type name of the argument RELIDS used in the query GetIndexingDetailsForRelations
         */
        public static final String RELIDS_TYPE = "NUMBER_ARRAY";
        /**
         * This contains the name of the argument STATUS used in the query GetIndexingDetailsForRelations
         */
        public static final String STATUS = "STATUS";
        /**
         * This contains the type name of the argument STATUS used in the query GetIndexingDetailsForRelations
         */
        public static final String STATUS_TYPE = "NUMBER_ARRAY";
        /**
         * This contains the name of the argument SYSTEMDELETED used in the query GetIndexingDetailsForRelations
         */
        public static final String SYSTEMDELETED = "SYSTEMDELETED";
        /**
         * This contains the type name of the argument SYSTEMDELETED used in the query GetIndexingDetailsForRelations
         */
        public static final String SYSTEMDELETED_TYPE = "NUMBER_ARRAY";

    }
}

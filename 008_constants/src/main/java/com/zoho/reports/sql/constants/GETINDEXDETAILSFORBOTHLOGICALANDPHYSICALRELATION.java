package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetIndexDetailsForBothLogicalAndPhysicalRelation
 */
public class GETINDEXDETAILSFORBOTHLOGICALANDPHYSICALRELATION
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetIndexDetailsForBothLogicalAndPhysicalRelation";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select  ztri.ID,zt.ID, zrci.COLUMNID, td.TABLE_NAME"
                                                +                                                  " from ZDBTableRelInfo ztri "
                                                +                                                   " inner join ZDBRelColInfo zrci on  ztri.ID = zrci.RelationID"
                                                +                                                " inner join ZDBColumn zc on zrci.ColumnID = zc.ID "
                                                +                                                "inner join ZDBDBObject zdo on zdo.ID = zc.PARENTVIEWID"
                                                +                                                " inner join ZDBTable zt on zt.OBJID = zdo.ID"
                                                +                                                " inner join TableDetails td on zt.ID = td.TABLE_ID"
                                                +                                        " where ztri.ID IN ( ${RELIDS:NUMBER_ARRAY} ) and ztri.PARENT_TABLE = zt.ID"
                                                +                                  " union"
                                               +                                  " select ztri.ID, ztpar.ID,zcpar.ID,tdpar.TABLE_NAME from ZDBTableRelInfo ztri "
                                                                    +                                   "inner join ConstraintDefinition cdef on ztri.CONSTRAINT_ID = cdef.CONSTRAINT_ID"
                                                                    +                                   " inner join FKColumnDefinition fkdef on fkdef.FK_CONSTRAINT_ID = cdef.CONSTRAINT_ID"
                                                                    +                                   " inner join ZDBColumn zcchi on fkdef.FK_LOCAL_COL_ID = zcchi.ID"
                                                                    +                                   " inner join ZDBDBObject zdochi on zcchi.PARENTVIEWID = zdochi.ID"
                                                                    +                                   " inner join ZDBColumn zcpar on zcpar.ID = zcchi.REFERREDCOL"
                                                                    +                                   " inner join ZDBDBObject zdopar on zcpar.PARENTVIEWID = zdopar.ID"
                                                                    +                                   " inner join ZDBTable ztpar on ztpar.OBJID = zdopar.ID"
                                                                    +                                   " inner join TableDetails tdpar on ztpar.ID = tdpar.TABLE_ID"
                                                                    +  " where ztri.ID IN ( ${RELIDS:NUMBER_ARRAY} )";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select  ztri.ID,zt.ID, zrci.COLUMNID, td.TABLE_NAME"
                                                +                                                  " from ZDBTableRelInfo ztri "
                                                +                                                   " inner join ZDBRelColInfo zrci on  ztri.ID = zrci.RelationID"
                                                +                                                " inner join ZDBColumn zc on zrci.ColumnID = zc.ID "
                                                +                                                "inner join ZDBDBObject zdo on zdo.ID = zc.PARENTVIEWID"
                                                +                                                " inner join ZDBTable zt on zt.OBJID = zdo.ID"
                                                +                                                " inner join TableDetails td on zt.ID = td.TABLE_ID"
                                                +                                        " where ztri.ID IN ( 1,2,3 ) and ztri.PARENT_TABLE = zt.ID"
                                                +                                  " union"
                                               +                                  " select ztri.ID, ztpar.ID,zcpar.ID,tdpar.TABLE_NAME from ZDBTableRelInfo ztri "
                                                                    +                                   "inner join ConstraintDefinition cdef on ztri.CONSTRAINT_ID = cdef.CONSTRAINT_ID"
                                                                    +                                   " inner join FKColumnDefinition fkdef on fkdef.FK_CONSTRAINT_ID = cdef.CONSTRAINT_ID"
                                                                    +                                   " inner join ZDBColumn zcchi on fkdef.FK_LOCAL_COL_ID = zcchi.ID"
                                                                    +                                   " inner join ZDBDBObject zdochi on zcchi.PARENTVIEWID = zdochi.ID"
                                                                    +                                   " inner join ZDBColumn zcpar on zcpar.ID = zcchi.REFERREDCOL"
                                                                    +                                   " inner join ZDBDBObject zdopar on zcpar.PARENTVIEWID = zdopar.ID"
                                                                    +                                   " inner join ZDBTable ztpar on ztpar.OBJID = zdopar.ID"
                                                                    +                                   " inner join TableDetails tdpar on ztpar.ID = tdpar.TABLE_ID"
                                                                    +  " where ztri.ID IN ( 1,2,3 )";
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
     * This class contains the name of the arguments used in the query GetIndexDetailsForBothLogicalAndPhysicalRelation
     */
    public static class ARGS {
        /**
         * This contains the name of the argument RELIDS used in the query GetIndexDetailsForBothLogicalAndPhysicalRelation
         */
        public static final String RELIDS = "RELIDS";
        /**
         * This contains the type name of the argument RELIDS used in the query GetIndexDetailsForBothLogicalAndPhysicalRelation
         */
        public static final String RELIDS_TYPE = "NUMBER_ARRAY";

    }
}

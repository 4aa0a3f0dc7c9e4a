/*
 * Holds the PostgreSQL form of the foreign-key join-name refresh, listing ConstraintDefinition,
 * FKDefinition, FKColumnDefinition and ColumnDetails in FROM and chaining them in WHERE. A
 * relation with STATUS 1 is updated when its constraint's local column is one of COLUMN_IDS.
 * DISPLAY_JOIN gets that column's DISPLAY_NAME, and LASTMODIFIEDTIME gets the value passed in.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEJOINBYCOLNAME_PGSQL {

    public static final String QUERY_NAME = "ZDBUpdateJoinByColName_pgsql";


    /**
     * Each FROM table must be tied in by a WHERE equality, because a table left unlinked would be
     * cross-joined with every target row. The target is named in full because no alias is used.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBTableRelInfo set  DISPLAY_JOIN =ColumnDetails.DISPLAY_NAME,LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} from ConstraintDefinition,FKDefinition,FKColumnDefinition,ColumnDetails " +
                        "where ZDBTableRelInfo.STATUS = 1 and ConstraintDefinition.CONSTRAINT_ID=ZDBTableRelInfo.CONSTRAINT_ID  " +
                        "and FKDefinition.FK_CONSTRAINT_ID=ConstraintDefinition.CONSTRAINT_ID " +
                        "and FKColumnDefinition.FK_CONSTRAINT_ID=FKDefinition.FK_CONSTRAINT_ID " +
                        "and ColumnDetails.COLUMN_ID=FKColumnDefinition.FK_LOCAL_COL_ID " +
                        "and ZDBTableRelInfo.CONSTRAINT_ID is not null and ColumnDetails.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY})";


    public static final String DUMMY_QUERY  = "update  ZDBTableRelInfo set  DISPLAY_JOIN =ColumnDetails.DISPLAY_NAME,LASTMODIFIEDTIME=1 from ConstraintDefinition,FKDefinition,FKColumnDefinition,ColumnDetails " +
            "where ZDBTableRelInfo.STATUS = 1 and ConstraintDefinition.CONSTRAINT_ID=ZDBTableRelInfo.CONSTRAINT_ID  " +
            "and FKDefinition.FK_CONSTRAINT_ID=ConstraintDefinition.CONSTRAINT_ID " +
            "and FKColumnDefinition.FK_CONSTRAINT_ID=FKDefinition.FK_CONSTRAINT_ID " +
            "and ColumnDetails.COLUMN_ID=FKColumnDefinition.FK_LOCAL_COL_ID " +
            "and ZDBTableRelInfo.CONSTRAINT_ID is not null and ColumnDetails.COLUMN_ID in (1,2,3)";

    public static class ARGS {
        public static final String COLUMN_IDS = "COLUMN_IDS";
        public static final String COLUMN_IDS_TYPE = "NUMBER_ARRAY";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
    }

}

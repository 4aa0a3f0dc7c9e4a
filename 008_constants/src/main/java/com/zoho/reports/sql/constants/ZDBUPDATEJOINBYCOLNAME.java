/*
 * Names a MySQL update that refreshes DISPLAY_JOIN for active relations defined through a foreign
 * key constraint. It walks from ZDBTableRelInfo by CONSTRAINT_ID through ConstraintDefinition,
 * FKDefinition and FKColumnDefinition to the local column in ColumnDetails. It copies that
 * column's DISPLAY_NAME when its COLUMN_ID is in COLUMN_IDS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEJOINBYCOLNAME {

    public static final String QUERY_NAME = "ZDBUpdateJoinByColName";


    /**
     * The inner join on CONSTRAINT_ID already drops rows with a null id, so the is not null test
     * leaves the matched set unchanged. STATUS = 1 sits in the first join condition, which for
     * inner joins filters the same as a WHERE test.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBTableRelInfo ri"
                        + "  inner join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=ri.CONSTRAINT_ID"
                        + " and ri.STATUS = 1"
                        + " inner join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID "
                        + " inner join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID "
                        + " inner join  ColumnDetails lcd on lcd.COLUMN_ID=fkc.FK_LOCAL_COL_ID "
                        + " set  ri.DISPLAY_JOIN =lcd.DISPLAY_NAME,ri.LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where " +
                        " ri.CONSTRAINT_ID is not null and lcd.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY})";


    public static final String DUMMY_QUERY = "update  ZDBTableRelInfo ri" +
            "  inner join ConstraintDefinition cdef on cdef.CONSTRAINT_ID=ri.CONSTRAINT_ID"
            + " and ri.STATUS = 1"
            + " inner join FKDefinition fk on  fk.FK_CONSTRAINT_ID=cdef.CONSTRAINT_ID "
            + " inner join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID "
            + " inner join  ColumnDetails lcd on lcd.COLUMN_ID=fkc.FK_LOCAL_COL_ID "
            + " set  ri.DISPLAY_JOIN =lcd.DISPLAY_NAME,ri.LASTMODIFIEDTIME=1 where " +
            " ri.CONSTRAINT_ID is not null and lcd.COLUMN_ID in (1,2,3)";


    public static class ARGS {
        public static final String COLUMN_IDS = "COLUMN_IDS";
        public static final String COLUMN_IDS_TYPE = "NUMBER_ARRAY";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
    }

}

/*
 * Holds one PostgreSQL-style UPDATE ... FROM statement, as string constants, that copies each
 * foreign key's local column display name into DISPLAY_JOIN of the matching ZDBTableRelInfo rows.
 * TEMPLATE_QUERY carries ${NAME:TYPE} tokens, and ARGS repeats each token's name and type so the
 * code that fills the template can refer to them through these constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEJOIN_STATUSBYCOLNAME_PGSQL
{
    public static final String QUERY_NAME = "ZDBUpdateJoin_StatusByColName_pgsql";
    
    /**
     * The join runs from ConstraintDefinition to FKDefinition to FKColumnDefinition to
     * ColumnDetails. Only relation rows with a non-null CONSTRAINT_ID whose local column id is in
     * COLUMN_IDS are changed, and each of those also gets the given LASTMODIFIEDTIME.
     */
    public static final String TEMPLATE_QUERY = "update  ZDBTableRelInfo set  DISPLAY_JOIN =ColumnDetails.DISPLAY_NAME,LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} from ConstraintDefinition,FKDefinition,FKColumnDefinition,ColumnDetails where  ConstraintDefinition.CONSTRAINT_ID=ZDBTableRelInfo.CONSTRAINT_ID  and FKDefinition.FK_CONSTRAINT_ID=ConstraintDefinition.CONSTRAINT_ID and FKColumnDefinition.FK_CONSTRAINT_ID=FKDefinition.FK_CONSTRAINT_ID and ColumnDetails.COLUMN_ID=FKColumnDefinition.FK_LOCAL_COL_ID and ZDBTableRelInfo.CONSTRAINT_ID is not null and ColumnDetails.COLUMN_ID in (${COLUMN_IDS:NUMBER_ARRAY})";
    
    /**
     * The same statement with its tokens already filled in: LASTMODIFIEDTIME becomes 1 and
     * COLUMN_IDS becomes 1,2,3.
     */
    public static final String DUMMY_QUERY = "update  ZDBTableRelInfo set  DISPLAY_JOIN =ColumnDetails.DISPLAY_NAME,LASTMODIFIEDTIME=1 from ConstraintDefinition,FKDefinition,FKColumnDefinition,ColumnDetails where  ConstraintDefinition.CONSTRAINT_ID=ZDBTableRelInfo.CONSTRAINT_ID  and FKDefinition.FK_CONSTRAINT_ID=ConstraintDefinition.CONSTRAINT_ID and FKColumnDefinition.FK_CONSTRAINT_ID=FKDefinition.FK_CONSTRAINT_ID and ColumnDetails.COLUMN_ID=FKColumnDefinition.FK_LOCAL_COL_ID and ZDBTableRelInfo.CONSTRAINT_ID is not null and ColumnDetails.COLUMN_ID in (1,2,3)";
    
    public static class ARGS
    {
        
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        
        public static final String COLUMN_IDS = "COLUMN_IDS";
        public static final String COLUMN_IDS_TYPE = "NUMBER_ARRAY";
        
    }
}

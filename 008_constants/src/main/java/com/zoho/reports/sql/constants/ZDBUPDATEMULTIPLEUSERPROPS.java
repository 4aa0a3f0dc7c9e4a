/*
 * Batch upsert of user properties: each inner array of USERPROPS becomes one row of (PROPNAME,
 * PROPVALUE, USER_ZUID), and on a duplicate key only PROPVALUE is replaced.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMULTIPLEUSERPROPS {
    public static final String QUERY_NAME = "ZDBUpdateMultipleUserProps";
    /**
     * Repeating a property for the same user keeps the row and overwrites its value.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ${USERPROPS:OBJECT_2D_ARRAY} on duplicate key update PROPVALUE=values(PROPVALUE)";
    public static final String DUMMY_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values (1,'one'),(2,'two') on duplicate key update PROPVALUE=values(PROPVALUE)";

    public static class ARGS {
        /**
         * Each inner array lists its values in the column order PROPNAME, PROPVALUE, USER_ZUID.
         */
        public static final String USERPROPS = "USERPROPS";
        public static final String USERPROPS_TYPE = "OBJECT_2D_ARRAY";

    }
}

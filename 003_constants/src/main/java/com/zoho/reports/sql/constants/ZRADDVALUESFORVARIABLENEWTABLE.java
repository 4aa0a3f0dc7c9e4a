/*
 * Holds a named insert template that adds many ZRVariableValue rows in one statement, each row
 * built from one inner array of DATA.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRAddValuesForVariableNewTable`--------------
 insert into  ZRVariableValue (VARID,EMAILID,ZUIDGROUPID,VALUE,DEFAULTVALUE,ZAID) values ${DATA:OBJECT_2D_ARRAY}

 */
public class ZRADDVALUESFORVARIABLENEWTABLE {
    public static final String QUERY_NAME = "ZRAddValuesForVariableNewTable";
    /**
     * DATA expands to comma-separated parenthesized tuples, as the dummy shows, and each tuple's
     * values fill the listed columns in order.
     */
    public static final String TEMPLATE_QUERY = "insert into  ZRVariableValue (VARID,EMAILID,ZUIDGROUPID,VALUE,DEFAULTVALUE,ZAID) values ${DATA:OBJECT_2D_ARRAY}";
    public static final String DUMMY_QUERY = "insert into  ZRVariableValue (VARID,EMAILID,ZUIDGROUPID,VALUE,DEFAULTVALUE,ZAID) values (1,'one'),(2,'two')";

    public static class ARGS{
        public static final String DATA = "DATA";
        public static final String DATA_TYPE = "OBJECT_2D_ARRAY";
    }
}

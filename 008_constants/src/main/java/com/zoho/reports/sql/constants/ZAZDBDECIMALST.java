/*
 * Holds a query with no arguments that reads the ID, NAME, DATATYPE and METADATA of ZDBSubType
 * rows named 'DECIMAL_NUMBER'.
 */
package com.zoho.reports.sql.constants;

public class ZAZDBDECIMALST {
    public static final String QUERY_NAME = "ZAZDBDecimalST";

    public static class ARGS {
    }

    /**
     * The name is a literal, so template and dummy are identical. Every row with that name is
     * returned, and no matching row gives an empty result.
     */
    public static final String TEMPLATE_QUERY = "select ID , NAME , DATATYPE , METADATA from ZDBSubType where NAME ='DECIMAL_NUMBER'";
    public static final String DUMMY_QUERY = "select ID , NAME , DATATYPE , METADATA from ZDBSubType where NAME ='DECIMAL_NUMBER'";

    public static final int ID = 0 ;
    public static final String ID_KEY = "ID";
    public static final int NAME = 1 ;
    public static final String NAME_KEY = "NAME";
    public static final int DATATYPE = 2 ;
    public static final String DATATYPE_KEY = "DATATYPE";
    public static final int METADATA = 3 ;
    public static final String METADATA_KEY = "METADATA";


}

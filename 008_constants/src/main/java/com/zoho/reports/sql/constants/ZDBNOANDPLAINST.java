/*
 * Fetches the ZDBSubType rows named PLAIN and POSITIVE_NUMBER, ordered by NAME so PLAIN sorts
 * first. The query takes no arguments, so ARGS is empty and both query strings are identical.
 */
package com.zoho.reports.sql.constants;

public class ZDBNOANDPLAINST {

    public static final String QUERY_NAME = "ZDBNoAndPlainST";

    public static final String TEMPLATE_QUERY = "select ID , NAME , DATATYPE , METADATA from ZDBSubType where NAME in ('PLAIN' , 'POSITIVE_NUMBER') order by NAME";

    public static final String DUMMY_QUERY = "select ID , NAME , DATATYPE , METADATA from ZDBSubType where NAME in ('PLAIN' , 'POSITIVE_NUMBER') order by NAME";

    /**
     * Indexes 0 to 3 follow the select list.
     */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";

    public static final int NAME = 1;
    public static final String NAME_KEY = "NAME";

    public static final int DATATYPE = 2;
    public static final String DATATYPE_KEY = "DATATYPE";

    public static final int METADATA = 3;
    public static final String METADATA_KEY = "METADATA";

    public static class ARGS {}
}

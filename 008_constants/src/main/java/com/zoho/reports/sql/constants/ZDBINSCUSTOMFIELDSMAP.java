/*
 * MySQL batch upsert of COLUMNID and FIELDNAME pairs into ProjectsColDetails from CUSTFIELDSMAP,
 * an OBJECT_2D_ARRAY that replaces the row list. When a row hits an existing unique key, both
 * columns take the incoming values through values(col), so a repeated key overwrites instead of
 * failing.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSCUSTOMFIELDSMAP
{
    public static final String QUERY_NAME = "ZDBInsCustomFieldsMap";
    public static final String TEMPLATE_QUERY="INSERT into ProjectsColDetails (COLUMNID,FIELDNAME) values ${CUSTFIELDSMAP:OBJECT_2D_ARRAY} on duplicate key update COLUMNID = values(COLUMNID), FIELDNAME=values(FIELDNAME)";
    public static final String DUMMY_QUERY="INSERT into ProjectsColDetails (COLUMNID,FIELDNAME) values (1,'one'),(2,'two') on duplicate key update COLUMNID = values(COLUMNID), FIELDNAME=values(FIELDNAME)";
    public static class ARGS
    {
            public static final String CUSTFIELDSMAP = "CUSTFIELDSMAP";
            public static final String CUSTFIELDSMAP_TYPE = "OBJECT_2D_ARRAY";
    }
}

/*
 * Holds a parameterless query for attributes with TYPE 0 on resource types that pass the same
 * exclusion list as GETPERFMETRICSFROMAPM. For each it returns the archive and raw table names,
 * the attribute display name, the raw table's column names for attribute id, resource id, value
 * and collection time, and an archiving flag. The constants give the 0-based positions and keys of
 * the eight aliased columns.
 */
package com.zoho.reports.sql.constants;

public class GETTABLELISTFROMAPM {

    public static final String QUERY_NAME = "GetTableListFromAPM";

    /**
     * Grouping by all eight selected columns with no aggregate makes each returned combination
     * distinct. ISARCHIVEING is read under the alias ISARCHIVED.
     */
    public static final String TEMPLATE_QUERY = """
select ARCHIVEDDATA_TABLENAME as ARCHIVEDTABLENAME, DATATABLE as RAWTABLENAME, DISPLAYNAME as ATTRIBUTENAME, ATTID_COL as ATTIDCOL, RESID_COL as RESIDCOL, VALUE_COL\s\
   as VALUECOL, COLTIME_VAL as COLTIMECOL, ISARCHIVEING as ISARCHIVED from AM_ATTRIBUTES, AM_ATTRIBUTES_EXT where AM_ATTRIBUTES.ATTRIBUTEID=AM_ATTRIBUTES_EXT.ATTRIBUTEID\s\
   and TYPE=0 and RESOURCETYPE in (select TYPE from AM_ManagedObject, AM_ManagedResourceType where TYPE=RESOURCETYPE and TYPE not in ('HAI','Network','Node',\s\
   'Script Monitor') and TYPE not like '%OpManager%' and TYPE not in (select TYPENAME from AM_Monitor_Types where BASETYPE='Script Monitor' and AMCREATED='NO')) group\s\
   by ARCHIVEDDATA_TABLENAME, DATATABLE, DISPLAYNAME, RESID_COL, VALUE_COL, COLTIME_VAL, ISARCHIVEING, ATTID_COL""";

    public static final String DUMMY_QUERY = """
select ARCHIVEDDATA_TABLENAME as ARCHIVEDTABLENAME, DATATABLE as RAWTABLENAME, DISPLAYNAME as ATTRIBUTENAME, ATTID_COL as ATTIDCOL, RESID_COL as RESIDCOL, VALUE_COL\s\
   as VALUECOL, COLTIME_VAL as COLTIMECOL, ISARCHIVEING as ISARCHIVED from AM_ATTRIBUTES, AM_ATTRIBUTES_EXT where AM_ATTRIBUTES.ATTRIBUTEID=AM_ATTRIBUTES_EXT.ATTRIBUTEID\s\
   and TYPE=0 and RESOURCETYPE in (select TYPE from AM_ManagedObject, AM_ManagedResourceType where TYPE=RESOURCETYPE and TYPE not in ('HAI','Network','Node',\s\
   'Script Monitor') and TYPE not like '%OpManager%' and TYPE not in (select TYPENAME from AM_Monitor_Types where BASETYPE='Script Monitor' and AMCREATED='NO')) group\s\
   by ARCHIVEDDATA_TABLENAME, DATATABLE, DISPLAYNAME, RESID_COL, VALUE_COL, COLTIME_VAL, ISARCHIVEING, ATTID_COL""";

    public static class ARGS {
    }

    /**
     * ARCHIVEDTABLENAME carries values of ARCHIVEDDATA_TABLENAME, the column that
     * GETPERFMETRICSFROMAPM compares with its TABLENAME argument.
     */
    public static final int ARCHIVEDTABLENAME = 0;
    public static final String ARCHIVEDTABLENAME_KEY = "ARCHIVEDTABLENAME";
    public static final int RAWTABLENAME = 1;
    public static final String RAWTABLENAME_KEY = "RAWTABLENAME";
    public static final int ATTRIBUTENAME = 2;
    public static final String ATTRIBUTENAME_KEY = "ATTRIBUTENAME";
    public static final int ATTIDCOL = 3;
    public static final String ATTIDCOL_KEY = "ATTIDCOL";
    public static final int RESIDCOL = 4;
    public static final String RESIDCOL_KEY = "RESIDCOL";
    public static final int VALUECOL = 5;
    public static final String VALUECOL_KEY = "VALUECOL";
    public static final int COLTIMECOL = 6;
    public static final String COLTIMECOL_KEY = "COLTIMECOL";
    public static final int ISARCHIVED = 7;
    public static final String ISARCHIVED_KEY = "ISARCHIVED";


}

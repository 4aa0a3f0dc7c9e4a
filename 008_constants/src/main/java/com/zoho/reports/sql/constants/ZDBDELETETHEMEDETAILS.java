/*
 * Holds a delete template that removes one object's theme properties from ZDBDBObjectProps: rows
 * for OBJID whose PROPKEY starts with zr_theme, where LIKE treats _ as any single character.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETETHEMEDETAILS {

    public static final String QUERY_NAME="ZDBDeleteThemeDetails";
    public static final String TEMPLATE_QUERY="delete from ZDBDBObjectProps WHERE  OBJID = '${OBJID:LONG}' AND PROPKEY like 'zr_theme%'";
    public static final String DUMMY_QUERY="delete from ZDBDBObjectProps WHERE  OBJID = '1' AND PROPKEY like 'zr_theme%'";
    public static class ARGS {     
        public static final String OBJID="OBJID";
        public static final String OBJID_TYPE="LONG";

    }
}

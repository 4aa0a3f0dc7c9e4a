/*
 * Holds a MySQL-style delete that removes every ZAStringProp row with the given PROPNAME under one
 * DBID, whatever its value.
 */
package com.zoho.reports.sql.constants;

public class ZASTRINGPROPSDELALLCHARTPLTS {

    public static final String QUERY_NAME = "ZAStringPropsDelAllChartPlts";
    /**
     * Follows the same join path as the value-matched delete, from property through instance and
     * property set to the view's object. It differs only in dropping the PROPVALUE test, so it
     * clears that property across all views in the database.
     */
    public static final String TEMPLATE_QUERY = "delete ZAStringProp from ZAStringPropinner join ZAPropInstance on ZAStringProp.INSTID = ZAPropInstance.SURROGATEKEYinner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID where PROPNAME = '${NAME:STRING}' and ZDBDBObject.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "delete ZAStringProp from ZAStringPropinner join ZAPropInstance on ZAStringProp.INSTID = ZAPropInstance.SURROGATEKEYinner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID where PROPNAME = 'STRING_NAME' and ZDBDBObject.DBID = 1";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String NAME = "NAME";
        public static final String NAME_TYPE = "STRING";
    
    }
}

/*
 * Holds a MySQL-style multi-table delete that removes ZAStringProp rows whose PROPNAME and
 * PROPVALUE match the given strings, limited to objects of one database. The joins run from each
 * property through ZAPropInstance and ZAPropertySet to the ZDBDBObject of its view, so that DBID
 * can be checked.
 */
package com.zoho.reports.sql.constants;

public class ZASTRINGPROPSDEL {

    public static final String QUERY_NAME = "ZAStringPropsDel";
    /**
     * Only ZAStringProp is named before from, so rows of the joined tables are read for filtering
     * but are not deleted.
     */
    public static final String TEMPLATE_QUERY = "delete ZAStringProp from ZAStringPropinner join ZAPropInstance on ZAStringProp.INSTID = ZAPropInstance.SURROGATEKEY inner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID  inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID  where PROPVALUE = '${VALUE:STRING}' and PROPNAME = '${NAME:STRING}' and ZDBDBObject.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "delete ZAStringProp from ZAStringPropinner join ZAPropInstance on ZAStringProp.INSTID = ZAPropInstance.SURROGATEKEY inner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID  inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID  where PROPVALUE = 'STRING_VALUE' and PROPNAME = 'STRING_NAME' and ZDBDBObject.DBID = 1";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String VALUE = "VALUE";
        public static final String VALUE_TYPE = "STRING";
        public static final String NAME = "NAME";
        public static final String NAME_TYPE = "STRING";
    
    }
}

/*
 * Holds the PostgreSQL-style form of the delete that matches ZAStringProp rows by both property
 * name and value under one DBID.
 */
package com.zoho.reports.sql.constants;

public class ZASTRINGPROPSDEL_PGSQL {

    public static final String QUERY_NAME = "ZAStringPropsDel_pgsql";
    /**
     * In PostgreSQL, a delete takes extra tables through using rather than through a join after
     * the target. The chain of property, instance, property set and object is read only to test
     * DBID. VALUE and NAME fill quoted string positions, and DBID fills an unquoted number
     * position.
     */
    public static final String TEMPLATE_QUERY = "delete from ZAStringProp using ZAStringProp  ZAS inner join ZAPropInstance on ZAS.INSTID = ZAPropInstance.SURROGATEKEY inner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID  where ZAS.PROPVALUE = '${VALUE:STRING}' and ZAS.PROPNAME = '${NAME:STRING}' and ZDBDBObject.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "delete from ZAStringProp using ZAStringProp  ZAS inner join ZAPropInstance on ZAS.INSTID = ZAPropInstance.SURROGATEKEY inner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID  where ZAS.PROPVALUE = 'STRING_VALUE' and ZAS.PROPNAME = 'STRING_NAME' and ZDBDBObject.DBID = 1";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String VALUE = "VALUE";
        public static final String VALUE_TYPE = "STRING";
        public static final String NAME = "NAME";
        public static final String NAME_TYPE = "STRING";
    
    }
}

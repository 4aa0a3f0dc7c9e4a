/*
 * Holds the PostgreSQL-style counterpart of the delete by property name under one DBID. It uses
 * delete ... using, with ZAStringProp aliased as ZAS for the join chain.
 */
package com.zoho.reports.sql.constants;

public class ZASTRINGPROPSDELALLCHARTPLTS_PGSQL {

    public static final String QUERY_NAME = "ZAStringPropsDelAllChartPlts_pgsql";
    /**
     * The filters refer to the alias ZAS. NAME is the only string placeholder and sits inside
     * quotes, while DBID is a LONG placed unquoted.
     */
    public static final String TEMPLATE_QUERY = "delete  from ZAStringProp  using ZAStringProp ZASinner join ZAPropInstance on ZAS.INSTID = ZAPropInstance.SURROGATEKEYinner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID where ZAS.PROPNAME = '${NAME:STRING}' and ZDBDBObject.DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY = "delete  from ZAStringProp  using ZAStringProp ZASinner join ZAPropInstance on ZAS.INSTID = ZAPropInstance.SURROGATEKEYinner join ZAPropertySet on ZAPropInstance.PROPSETID = ZAPropertySet.PROPSETID inner join ZDBDBObject on ZAPropertySet.VIEWID =ZDBDBObject.ID where ZAS.PROPNAME = 'STRING_NAME' and ZDBDBObject.DBID = 1";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String NAME = "NAME";
        public static final String NAME_TYPE = "STRING";
    
    }
}

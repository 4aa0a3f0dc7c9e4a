/*
 * Names the UPDATE ... FROM counterpart of ZDBRenameDescInChart, which lists ZAPropInstance and
 * ZAPropertySet in FROM and puts the join conditions in WHERE.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEDESCINCHART_PGSQL {
    public static class ARGS {
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String DESCRIPTION_TYPE = "STRING";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRenameDescInChart_pgsql";
    /**
     * ZAStringProp takes no alias here, and INSTID and PROPNAME are written unqualified where the
     * join form used sp; the rows changed are the same PROPNAME matches within property sets of
     * view OBJID.
     */
    public static final String TEMPLATE_QUERY = "update ZAStringProp set PROPVALUE = '${DESCRIPTION:STRING}'  from  ZAPropInstance pi, ZAPropertySet ps  where INSTID = pi.SURROGATEKEY and pi.PROPSETID = ps.PROPSETID  and ps.VIEWID = ${OBJID:LONG} and PROPNAME = '${PROPNAME:STRING}'";
    public static final String DUMMY_QUERY = "update ZAStringProp set PROPVALUE = 'STRING_DESCRIPTION'  from  ZAPropInstance pi, ZAPropertySet ps  where INSTID = pi.SURROGATEKEY and pi.PROPSETID = ps.PROPSETID  and ps.VIEWID = 1 and PROPNAME = 'STRING_PROPNAME'";
}

/*
 * Names a join-form update that writes a description into the string properties of a chart view,
 * walking from the property value through its instance to the property set that carries the
 * VIEWID.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEDESCINCHART {
    public static class ARGS {
		public static final String DESCRIPTION = "DESCRIPTION";
		public static final String DESCRIPTION_TYPE = "STRING";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRenameDescInChart";
    /**
     * SURROGATEKEY ties a value to its instance and PROPSETID ties the instance to its set, so
     * every PROPNAME match across all property sets of view OBJID receives DESCRIPTION.
     */
    public static final String TEMPLATE_QUERY = "update ZAStringProp sp inner join ZAPropInstance pi on sp.INSTID = pi.SURROGATEKEY   inner join ZAPropertySet ps on pi.PROPSETID = ps.PROPSETID   set sp.PROPVALUE = '${DESCRIPTION:STRING}' where ps.VIEWID = ${OBJID:LONG} and sp.PROPNAME = '${PROPNAME:STRING}'";
    public static final String DUMMY_QUERY = "update ZAStringProp sp inner join ZAPropInstance pi on sp.INSTID = pi.SURROGATEKEY   inner join ZAPropertySet ps on pi.PROPSETID = ps.PROPSETID   set sp.PROPVALUE = 'STRING_DESCRIPTION' where ps.VIEWID = 1 and sp.PROPNAME = 'STRING_PROPNAME'";
}

/*
 * Fetches every ZADoubleProp column for the instances in one PROPSETID, matching each row's INSTID
 * to ZAPropInstance.SURROGATEKEY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDOUBLEPROP {
    public static class ARGS {
        public static final String PROPSETID = "PROPSETID";
        public static final String PROPSETID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetDoubleProp";
    public static final String TEMPLATE_QUERY = "select dbl.* from ZADoubleProp dbl inner join ZAPropInstance inst on dbl.INSTID = inst.SURROGATEKEY where inst.PROPSETID=${PROPSETID:LONG}";
    public static final String DUMMY_QUERY = "select dbl.* from ZADoubleProp dbl inner join ZAPropInstance inst on dbl.INSTID = inst.SURROGATEKEY where inst.PROPSETID=1";
    /**
     * The query selects dbl.*, so position 0 and the key dbl cover only the first column; later
     * columns of the row have no constant here.
     */
    public static final int dbl = 0;
    public static final String dbl_KEY = "dbl";
}

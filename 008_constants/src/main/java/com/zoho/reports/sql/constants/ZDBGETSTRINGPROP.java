/*
 * Holds the named query that reads every ZAStringProp row whose instance, joined through
 * ZAPropInstance on INSTID = SURROGATEKEY, belongs to one PROPSETID, along with its argument and
 * result constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSTRINGPROP
{
    public static final String QUERY_NAME="ZDBGetStringProp";

    /**
     * The single ${PROPSETID:LONG} placeholder pairs with ARGS.PROPSETID and its type, and
     * DUMMY_QUERY is this same text with the placeholder written as 1.
     */
    public static final String TEMPLATE_QUERY="select str.* from ZAStringProp str inner join ZAPropInstance inst on str.INSTID = inst.SURROGATEKEY where inst.PROPSETID=${PROPSETID:LONG}";
    public static final String DUMMY_QUERY="select str.* from ZAStringProp str inner join ZAPropInstance inst on str.INSTID = inst.SURROGATEKEY where inst.PROPSETID=1";

    public static class ARGS
    {
        public static final String PROPSETID="PROPSETID";
        public static final String PROPSETID_TYPE="LONG";
    }

    /**
     * The only named result entry is index 0 under key "str", the alias whose columns str.*
     * selects.
     */
    public static final int str =0;
    public static final String str_KEY="str";
}

/*
 * Holds the query that fetches the ID and a trimmed display name for each object in a list,
 * leaving out objects whose TYPE is 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETALLREPLACEVIEWSLIST {
    
    public static final String QUERY_NAME="ZRGetAllReplaceViewsList";

    /**
     * replace removes every occurrence of the DATASOURCENAME text from DISPLAYNAME, so with
     * DATASOURCENAME "_src" the name "Sales_src" comes back as "Sales". The STRING argument lands
     * inside single quotes.
     */
    public static final String TEMPLATE_QUERY="select ID,replace(DISPLAYNAME,'${DATASOURCENAME:STRING}','') from ZDBDBObject where ID in (${OBJIDS:NUMBER_ARRAY}) and TYPE not in (0)";

    public static final String DUMMY_QUERY="select ID,replace(DISPLAYNAME,'STRING_DATASOURCENAME','') from ZDBDBObject where ID in (1,2,3) and TYPE not in (0)";

    public static final int ID=0;
    /**
     * The second column has no alias, so its index and key are named after the replace expression
     * as it appears in the dummy query.
     */
    public static final int replace_DISPLAYNAME_STRING_DATASOURCENAME=1;

    public static final String ID_KEY="ID";
    public static final String replace_DISPLAYNAME_STRING_DATASOURCENAME_KEY="replace_DISPLAYNAME_STRING_DATASOURCENAME";
    
    public static class ARGS {
        public static final String DATASOURCENAME="DATASOURCENAME";
        public static final String DATASOURCENAME_TYPE="STRING";
        public static final String OBJIDS="OBJIDS";
        public static final String OBJIDS_TYPE="NUMBER_ARRAY";
    }
}

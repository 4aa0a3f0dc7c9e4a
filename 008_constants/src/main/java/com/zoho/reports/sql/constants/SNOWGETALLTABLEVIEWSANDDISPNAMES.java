/*
 * Lists the ID and display name of every view in the database whose NAME matches a given string.
 */
package com.zoho.reports.sql.constants;

public class SNOWGETALLTABLEVIEWSANDDISPNAMES
{
    public final static String QUERY_NAME = "SNowGetAllTableViewsAndDispNames";
    /**
     * NAME is quoted, so it is matched as text. A view links to its object by sharing the same ID,
     * and the object links to its database through dbid.
     */
    public final static String TEMPLATE_QUERY = "select vi.ID,ob.DISPLAYNAME from ZDBView vi inner join ZDBDBObject ob on ob.ID=vi.ID inner join ZDBDatabase db on db.id=ob.dbid where db.NAME='${NAME:STRING}'";
    public final static String DUMMY_QUERY = "select vi.ID,ob.DISPLAYNAME from ZDBView vi inner join ZDBDBObject ob on ob.ID=vi.ID inner join ZDBDatabase db on db.id=ob.dbid where db.NAME='STRING_NAME'";

    /**
     * Result indexes follow the select order, and each _KEY string joins the alias and the column
     * with an underscore.
     */
    public final static int vi_ID = 0;
    public final static String vi_ID_KEY = "vi_ID";
    public final static int ob_DISPLAYNAME = 1;
    public final static String ob_DISPLAYNAME_KEY = "ob_DISPLAYNAME";

    public static class ARGS
    {
        public final static String NAME = "NAME";
        public final static String NAME_TYPE = "STRING";
    }

}

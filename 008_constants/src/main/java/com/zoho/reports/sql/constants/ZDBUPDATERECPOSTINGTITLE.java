/*
 * Holds one SQL update that copies a posting title from a joined table into a column of an
 * associated table. Every table and column name is a STRING placeholder, and ARGS lists each key
 * with its type tag for TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATERECPOSTINGTITLE
{
    /**  * update query having JOIDCOL , POSTINGTITLECOL , JOTABLE , ASSOCIATEDTABLE , ASSOCIATEDJOIDCOL , ASCPOSTINGTITLECOL  - $placeholder </br>*/
    public static final String QUERY_NAME = "ZDBUpdateRecPostingTitle";
    /**
     * A null title becomes '' and surrounding blanks are trimmed, so '  Dev  ' is stored as 'Dev'.
     * Because of the inner join, rows in ASSOCIATEDTABLE with no matching JOIDCOL value in JOTABLE
     * keep their old title.
     */
    public static final String TEMPLATE_QUERY = "update ${ASSOCIATEDTABLE:STRING} ast inner join ${JOTABLE:STRING} jo on ast.${ASSOCIATEDJOIDCOL:STRING} = jo.${JOIDCOL:STRING} set ast.${ASCPOSTINGTITLECOL:STRING} = trim(ifnull(jo.${POSTINGTITLECOL:STRING},''))";
    public static final String DUMMY_QUERY = "update STRING_ASSOCIATEDTABLE ast inner join STRING_JOTABLE jo on ast.STRING_ASSOCIATEDJOIDCOL = jo.STRING_JOIDCOL set ast.STRING_ASCPOSTINGTITLECOL = trim(ifnull(jo.STRING_POSTINGTITLECOL,''))";

    public static class ARGS
    {
        public static final String JOIDCOL = "JOIDCOL";
        public static final String JOIDCOL_TYPE = "STRING";
        public static final String POSTINGTITLECOL = "POSTINGTITLECOL";
        public static final String POSTINGTITLECOL_TYPE = "STRING";
        public static final String JOTABLE = "JOTABLE";
        public static final String JOTABLE_TYPE = "STRING";
        public static final String ASSOCIATEDTABLE = "ASSOCIATEDTABLE";
        public static final String ASSOCIATEDTABLE_TYPE = "STRING";
        public static final String ASSOCIATEDJOIDCOL = "ASSOCIATEDJOIDCOL";
        public static final String ASSOCIATEDJOIDCOL_TYPE = "STRING";
        public static final String ASCPOSTINGTITLECOL = "ASCPOSTINGTITLECOL";
        public static final String ASCPOSTINGTITLECOL_TYPE = "STRING";
    }
}

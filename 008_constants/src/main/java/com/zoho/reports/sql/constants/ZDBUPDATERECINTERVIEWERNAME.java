/*
 * Holds the name, placeholder template and sample form of one SQL update that copies a full name
 * from a joined source table into a name column of an interview table. Every table and column is
 * supplied as a STRING placeholder. ARGS gives each placeholder's key and type tag, matching the
 * ${KEY:TYPE} markers in TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATERECINTERVIEWERNAME
{
    /**  * update query having MODTABLE , INTERVIEWERMODIDCOL , MODIDCOL , POSTNAMECOL , INTERVIEWTABLE , INTERVIEWERNAMECOL , PRENAMECOL  - $placeholder </br>*/
    public static final String QUERY_NAME = "ZDBUpdateRecInterviewerName";
    /**
     * The name is built as prefix, a space, then suffix, with nulls turned into empty strings and
     * the result trimmed. PRENAMECOL 'Ann' with a null POSTNAMECOL gives 'Ann ' and then 'Ann',
     * and two nulls give ' ' trimmed to ''. There is no WHERE clause, so every row that joins is
     * rewritten.
     */
    public static final String TEMPLATE_QUERY = "update ${INTERVIEWTABLE:STRING} inte inner join ${MODTABLE:STRING} md on inte.${INTERVIEWERMODIDCOL:STRING} = md.${MODIDCOL:STRING} set inte.${INTERVIEWERNAMECOL:STRING} = trim(concat(ifnull(md.${PRENAMECOL:STRING},''),' ',ifnull(md.${POSTNAMECOL:STRING},'')))";
    /**
     * Same statement with each STRING placeholder shown as its key prefixed by STRING_.
     */
    public static final String DUMMY_QUERY = "update STRING_INTERVIEWTABLE inte inner join STRING_MODTABLE md on inte.STRING_INTERVIEWERMODIDCOL = md.STRING_MODIDCOL set inte.STRING_INTERVIEWERNAMECOL = trim(concat(ifnull(md.STRING_PRENAMECOL,''),' ',ifnull(md.STRING_POSTNAMECOL,'')))";

    public static class ARGS
    {
        public static final String MODTABLE = "MODTABLE";
        public static final String MODTABLE_TYPE = "STRING";
        public static final String INTERVIEWERMODIDCOL = "INTERVIEWERMODIDCOL";
        public static final String INTERVIEWERMODIDCOL_TYPE = "STRING";
        public static final String MODIDCOL = "MODIDCOL";
        public static final String MODIDCOL_TYPE = "STRING";
        public static final String POSTNAMECOL = "POSTNAMECOL";
        public static final String POSTNAMECOL_TYPE = "STRING";
        public static final String INTERVIEWTABLE = "INTERVIEWTABLE";
        public static final String INTERVIEWTABLE_TYPE = "STRING";
        public static final String INTERVIEWERNAMECOL = "INTERVIEWERNAMECOL";
        public static final String INTERVIEWERNAMECOL_TYPE = "STRING";
        public static final String PRENAMECOL = "PRENAMECOL";
        public static final String PRENAMECOL_TYPE = "STRING";
    }
}

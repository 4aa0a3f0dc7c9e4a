/*
 * Holds one SQL update that refreshes the full-name column of an interview table from a joined
 * source table, limited to a given list of ids. Table and column names are STRING placeholders and
 * the id list is an OBJECT_ARRAY placeholder. ARGS pairs each placeholder key with its type tag as
 * used in TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATERECINTERVIEWERNAMEFORSYNC
{
    /**  * update query having MODTABLE , INTERVIEWERMODIDCOL , INTERVIEWMODIDS , MODIDCOL , POSTNAMECOL , INTERVIEWTABLE , INTERVIEWERNAMECOL , PRENAMECOL  - $placeholder </br>*/
    public static final String QUERY_NAME = "ZDBUpdateRecInterviewerNameForSync";
    /**
     * INTERVIEWERMODIDCOL appears twice, so the one value drives both the join and the IN filter.
     * Only rows whose id is in INTERVIEWMODIDS are rewritten. The name is built as in the
     * unfiltered variant: trimmed prefix plus space plus suffix, with nulls as ''.
     */
    public static final String TEMPLATE_QUERY = "update ${INTERVIEWTABLE:STRING} inte inner join ${MODTABLE:STRING} md on inte.${INTERVIEWERMODIDCOL:STRING} = md.${MODIDCOL:STRING} set inte.${INTERVIEWERNAMECOL:STRING} = trim(concat(ifnull(md.${PRENAMECOL:STRING},''),' ',ifnull(md.${POSTNAMECOL:STRING},''))) where inte.${INTERVIEWERMODIDCOL:STRING} in (${INTERVIEWMODIDS:OBJECT_ARRAY})";
    /**
     * The sample shows an OBJECT_ARRAY as quoted items, here "1","2","3", inside the IN list.
     */
    public static final String DUMMY_QUERY = "update STRING_INTERVIEWTABLE inte inner join STRING_MODTABLE md on inte.STRING_INTERVIEWERMODIDCOL = md.STRING_MODIDCOL set inte.STRING_INTERVIEWERNAMECOL = trim(concat(ifnull(md.STRING_PRENAMECOL,''),' ',ifnull(md.STRING_POSTNAMECOL,''))) where inte.STRING_INTERVIEWERMODIDCOL in (\"1\",\"2\",\"3\")";

    public static class ARGS
    {
        public static final String MODTABLE = "MODTABLE";
        public static final String MODTABLE_TYPE = "STRING";
        public static final String INTERVIEWERMODIDCOL = "INTERVIEWERMODIDCOL";
        public static final String INTERVIEWERMODIDCOL_TYPE = "STRING";
        /**
         * This is the only array argument. Every other key here names a table or column.
         */
        public static final String INTERVIEWMODIDS = "INTERVIEWMODIDS";
        public static final String INTERVIEWMODIDS_TYPE = "OBJECT_ARRAY";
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

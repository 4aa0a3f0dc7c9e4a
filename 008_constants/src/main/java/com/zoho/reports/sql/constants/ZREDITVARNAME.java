package com.zoho.reports.sql.constants;

public class ZREDITVARNAME
{
    /**
     * Query Name : {@code ZREditVarName} <br><br>
     * Query : {@code update ZRUserVariable set VARIABLE = '${VARNAME:STRING}' where ID = ${VARID:LONG}}<br><br>
     */
    public static final String QUERY_NAME="ZREditVarName";
    /**
     * Renames one variable by ID, with VARNAME inside single quotes as a string literal. An
     * unmatched ID updates zero rows without error.
     */
    public static final String TEMPLATE_QUERY="update ZRUserVariable set VARIABLE = '${VARNAME:STRING}' where ID = ${VARID:LONG}";
    public static final String DUMMY_QUERY="update ZRUserVariable set VARIABLE = 'STRING_VARNAME' where ID = 1";
    public static class ARGS
    {
        public static final String VARNAME="VARNAME";
        public static final String VARNAME_TYPE="STRING";
        public static final String VARID="VARID";
        public static final String VARID_TYPE="LONG";
    }
}

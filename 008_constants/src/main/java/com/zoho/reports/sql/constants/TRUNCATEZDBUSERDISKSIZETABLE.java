/*
 * Names a statement, taking no arguments, that empties ZDBUserDiskSize; the template and dummy
 * forms are identical, so ARGS stays empty.
 */
package com.zoho.reports.sql.constants;

public class TRUNCATEZDBUSERDISKSIZETABLE {
    public static final String QUERY_NAME = "TruncateZDBUserDiskSizeTable";

    public static final String TEMPLATE_QUERY = "Truncate table ZDBUserDiskSize";

    public static final String DUMMY_QUERY = "Truncate table ZDBUserDiskSize";

    
    public static class ARGS {

    }
   
}

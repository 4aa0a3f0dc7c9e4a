/*
 * Holds a statement that empties ZDBSchemaFileSize; with no placeholders, ARGS is empty and
 * DUMMY_QUERY equals the template.
 */
package com.zoho.reports.sql.constants;

public class ZRTRUNCATESCHEMAFILESIZEDETAILS{
  public static final String QUERY_NAME="ZRTruncateSchemaFileSizeDetails";
  public static final String TEMPLATE_QUERY="truncate table ZDBSchemaFileSize";

  public static class ARGS{
  }
  public static final String DUMMY_QUERY= "truncate table ZDBSchemaFileSize";
  
}

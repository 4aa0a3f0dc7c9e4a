/*
 * Fetches ENCRYPTED_COPYDBKEY and OWNER_ZUID for STATUS 1 databases matching both a creating
 * service and a name, taken as the STRING arguments SERVICE and DBNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTEMPLATECOPYDBKEYDBOWNER
{
   public static final String QUERY_NAME = "ZDBGetTemplateCopyDBKeyDBOwner";
  public static final String TEMPLATE_QUERY = "select ENCRYPTED_COPYDBKEY,OWNER_ZUID from ZDBDatabase where STATUS = 1 and CREATEDBYSERVICE='${SERVICE:STRING}' and NAME='${DBNAME:STRING}'";
  /**
   * STRING placeholders sit inside single quotes in the template, and the dummy form fills each
   * with STRING_ followed by its argument name rather than 1.
   */
  public static final String DUMMY_QUERY = "select ENCRYPTED_COPYDBKEY,OWNER_ZUID from ZDBDatabase where STATUS = 1 and CREATEDBYSERVICE='STRING_SERVICE' and NAME='STRING_DBNAME'";
  public static final int ENCRYPTED_COPYDBKEY = 0;
  public static final String ENCRYPTED_COPYDBKEY_KEY = "ENCRYPTED_COPYDBKEY";
  public static final int OWNER_ZUID = 1;
  public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
  

    public static class ARGS
    {
      public static final String DBNAME = "DBNAME";
      public static final String DBNAME_TYPE = "STRING";
      public static final String SERVICE = "SERVICE";
      public static final String SERVICE_TYPE = "STRING";
      
    }

}

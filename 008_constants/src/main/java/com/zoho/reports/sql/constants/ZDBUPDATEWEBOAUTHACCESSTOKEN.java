/*
 * Holds a named update template that stores a new encrypted access token, token secret and expiry
 * time on the ZRWebOAuthDetails row with a given OBJID. ARGS lists the four placeholders and their
 * type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEWEBOAUTHACCESSTOKEN {
  public static final String QUERY_NAME = "ZDBUpdateWebOAuthAccessToken";

  /**
   * Both STRING values and EXPIRYTIME sit inside single quotes in the template. OBJID is bare, so
   * the WHERE clause compares a plain number.
   */
  public static final String TEMPLATE_QUERY ="update ZRWebOAuthDetails set ENCRYPTED_ACCESSTOKEN = '${ENCRYPTED_ACCESSTOKEN:STRING}', ENCRYPTED_ACCESSTOKENSECRET = '${ENCRYPTED_ACCESSTOKENSECRET:STRING}', EXPIRYTIME = '${EXPIRYTIME:LONG}' where OBJID = ${OBJID:LONG}";

  public static final String DUMMY_QUERY ="update ZRWebOAuthDetails set ENCRYPTED_ACCESSTOKEN = 'STRING_ENCRYPTED_ACCESSTOKEN', ENCRYPTED_ACCESSTOKENSECRET = 'STRING_ENCRYPTED_ACCESSTOKENSECRET', EXPIRYTIME = '1' where OBJID = 1";

  public static class ARGS {
    public static final String EXPIRYTIME = "EXPIRYTIME";
    public static final String EXPIRYTIME_TYPE = "LONG";
    public static final String ENCRYPTED_ACCESSTOKENSECRET = "ENCRYPTED_ACCESSTOKENSECRET";
    public static final String ENCRYPTED_ACCESSTOKENSECRET_TYPE = "STRING";
    public static final String ENCRYPTED_ACCESSTOKEN = "ENCRYPTED_ACCESSTOKEN";
    public static final String ENCRYPTED_ACCESSTOKEN_TYPE = "STRING";
    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";
  }
}

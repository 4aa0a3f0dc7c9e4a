/*
 * Holds a named update template that writes the encrypted token, secret and expiry to
 * ZRWebOAuthDetails. It selects rows by joining ZDBImportProps on OBJID and matching its
 * WORKBOOKID. ARGS lists those four placeholders with their type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEWEBOAUTHACCESSTOKENBYWORKBOOKID {
  public static final String QUERY_NAME = "ZDBUpdateWebOAuthAccessTokenByWorkBookId";

  /**
   * Differs from the MSACCESSDBID form only in the WHERE column. If no import-props row carries
   * the workbook ID, the join yields nothing and no row changes. If several rows share it, each
   * linked oauth row is rewritten.
   */
  public static final String TEMPLATE_QUERY ="update ZRWebOAuthDetails oa join ZDBImportProps ip on oa.OBJID=ip.OBJID set oa.ENCRYPTED_ACCESSTOKEN = '${ENCRYPTED_ACCESSTOKEN:STRING}', oa.ENCRYPTED_ACCESSTOKENSECRET = '${ENCRYPTED_ACCESSTOKENSECRET:STRING}', oa.EXPIRYTIME = '${EXPIRYTIME:LONG}' where ip.WORKBOOKID = ${WORKBOOKID:LONG}";

  public static final String DUMMY_QUERY ="update ZRWebOAuthDetails oa join ZDBImportProps ip on oa.OBJID=ip.OBJID set oa.ENCRYPTED_ACCESSTOKEN = 'STRING_ENCRYPTED_ACCESSTOKEN', oa.ENCRYPTED_ACCESSTOKENSECRET = 'STRING_ENCRYPTED_ACCESSTOKENSECRET', oa.EXPIRYTIME = '1' where ip.WORKBOOKID = 1";

  public static class ARGS {
    public static final String WORKBOOKID = "WORKBOOKID";
    public static final String WORKBOOKID_TYPE = "LONG";
    public static final String EXPIRYTIME = "EXPIRYTIME";
    public static final String EXPIRYTIME_TYPE = "LONG";
    public static final String ENCRYPTED_ACCESSTOKENSECRET = "ENCRYPTED_ACCESSTOKENSECRET";
    public static final String ENCRYPTED_ACCESSTOKENSECRET_TYPE = "STRING";
    public static final String ENCRYPTED_ACCESSTOKEN = "ENCRYPTED_ACCESSTOKEN";
    public static final String ENCRYPTED_ACCESSTOKEN_TYPE = "STRING";
  }
}

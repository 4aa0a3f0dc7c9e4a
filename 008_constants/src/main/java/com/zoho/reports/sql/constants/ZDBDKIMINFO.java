/*
 * Lists custom domains with their admin, status, one chosen property value and the SUPPORT_MAIL_ID
 * property, reading ZRDMProps twice under two aliases. PROP picks the property for zrd, and
 * CRITERIA supplies the status list for the IN clause. Result positions run from 0 to 7 in SELECT
 * order.
 */
package com.zoho.reports.sql.constants;

public class ZDBDKIMINFO {
  
  public static final String QUERY_NAME = "ZDBDKIMINFO";
  /**
   * PROP is placed inside quotes in the SQL. CRITERIA has no type suffix and sits bare after IN,
   * so it must bring its own parentheses. The RIGHT JOIN keeps domains that lack PROP, giving a
   * null PROPVAL, but the WHERE test on zrdm.DMID drops any domain that has no SUPPORT_MAIL_ID
   * row.
   */
  public static final String TEMPLATE_QUERY = "select zrc.ID,zrc.DM_NAME,zrc.DM_TYPE,zrc.CREATEDTIME,zrc.ADMIN_ZUID,zrc.STATUS,zrd.PROPVAL,zrdm.PROPVAL as SUPPORT_MAIL_ID from ZRDMProps zrd RIGHT JOIN ZRCustomDomain zrc on zrc.ID=zrd.DMID and zrd.PROPNAME='${PROP:STRING}' left join ZRDMProps zrdm on zrdm.PROPNAME='SUPPORT_MAIL_ID' where zrdm.DMID=zrc.ID and zrc.STATUS IN ${CRITERIA};";
  public static final String DUMMY_QUERY = "select zrc.ID,zrc.DM_NAME,zrc.DM_TYPE,zrc.CREATEDTIME,zrc.ADMIN_ZUID,zrc.STATUS,zrd.PROPVAL,zrdm.PROPVAL as SUPPORT_MAIL_ID from ZRDMProps zrd RIGHT JOIN ZRCustomDomain zrc on zrc.ID=zrd.DMID and zrd.PROPNAME='STRING_PROP' left join ZRDMProps zrdm on zrdm.PROPNAME='SUPPORT_MAIL_ID' where zrdm.DMID=zrc.ID and zrc.STATUS IN UNVALIDATED_CRITERIA;";
  
  public static final int zrc_ID = 000;
  public static final String zrc_ID_KEY = "zrc_ID";
  public static final int zrc_DM_NAME = 001;
  public static final String zrc_DM_NAME_KEY = "zrc_DM_NAME";
  public static final int zrc_DM_TYPE = 002;
  public static final String zrc_DM_TYPE_KEY = "zrc_DM_TYPE";
  public static final int zrc_CREATEDTIME = 003;
  public static final String zrc_CREATEDTIME_KEY = "zrc_CREATEDTIME";
  public static final int zrc_ADMIN_ZUID = 004;
  public static final String zrc_ADMIN_ZUID_KEY = "zrc_ADMIN_ZUID";
  public static final int zrc_STATUS = 005;
  public static final String zrc_STATUS_KEY = "zrc_STATUS";
  public static final int zrd_PROPVAL = 006;
  public static final String zrd_PROPVAL_KEY = "zrd_PROPVAL";
  /**
   * This column is aliased in the SELECT, so it is keyed by the alias alone, with no table prefix.
   */
  public static final int SUPPORT_MAIL_ID = 007;
  public static final String SUPPORT_MAIL_ID_KEY = "SUPPORT_MAIL_ID";
  
  public static class ARGS {
    public static final String CRITERIA = "CRITERIA";
    /**
     * NOT_DEFINED mirrors the untyped ${CRITERIA} placeholder in the template.
     */
    public static final String CRITERIA_TYPE = "NOT_DEFINED";
    public static final String PROP = "PROP";
    public static final String PROP_TYPE = "STRING";
  }
  
}

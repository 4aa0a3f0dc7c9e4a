/*
 * Names a query that fetches only the filter criteria and inherit flag from each permission row of
 * one view, without the sharing details. The OBJID placeholder is filled as a LONG. The results
 * are read at index 0 and 1 or by the KEY strings.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFILTERCRITERIASLISTFORVIEW
{
        public static final String QUERY_NAME = "ZDBGetFilterCriteriasListForView";
        public static final String TEMPLATE_QUERY = "select zdbvp.FILTERCRITERIA,zdbvp.INHERITPARENTFILTERCRITERIA from ZDBViewPermission zdbvp where zdbvp.OBJID=${OBJID:LONG}";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select zdbvp.FILTERCRITERIA,zdbvp.INHERITPARENTFILTERCRITERIA from ZDBViewPermission zdbvp where zdbvp.OBJID=1";
      public static final int zdbvp_FILTERCRITERIA = 0;
       public static final String zdbvp_FILTERCRITERIA_KEY = "zdbvp_FILTERCRITERIA";
        public static final int zdbvp_INHERITPARENTFILTERCRITERIA = 1;
       public static final String zdbvp_INHERITPARENTFILTERCRITERIA_KEY = "zdbvp_INHERITPARENTFILTERCRITERIA";
}

/*
 * Holds one named SQL query that lists every permission row of a view, giving the email, shared-to
 * and shared-by values, filter criteria, inherit flag, row id and group flag. A caller fills the
 * ${OBJID:LONG} placeholder using the ARGS name and type, then runs the query. Each column is then
 * read by its int index or found by the matching KEY string.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFILTERCRITERIAFORVIEW
{
        public static final String QUERY_NAME = "ZDBGetFilterCriteriaForView";
        public static final String TEMPLATE_QUERY = "select zdbvp.EMAILID,zdbvp.SHAREDTO,zdbvp.FILTERCRITERIA,zdbvp.INHERITPARENTFILTERCRITERIA,zdbvp.SHAREDBY,zdbvp.ID,ISGROUP from ZDBViewPermission zdbvp where zdbvp.OBJID=${OBJID:LONG}";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select zdbvp.EMAILID,zdbvp.SHAREDTO,zdbvp.FILTERCRITERIA,zdbvp.INHERITPARENTFILTERCRITERIA,zdbvp.SHAREDBY,zdbvp.ID,ISGROUP from ZDBViewPermission zdbvp where zdbvp.OBJID=1";
      /**
       * Indexes are zero-based positions in the select list, so FILTERCRITERIA, the third column,
       * is index 2.
       */
      public static final int zdbvp_EMAILID = 0;
       public static final String zdbvp_EMAILID_KEY = "zdbvp_EMAILID";
        public static final int zdbvp_SHAREDTO = 1;
       public static final String zdbvp_SHAREDTO_KEY = "zdbvp_SHAREDTO";
        public static final int zdbvp_FILTERCRITERIA = 2;
       public static final String zdbvp_FILTERCRITERIA_KEY = "zdbvp_FILTERCRITERIA";
        public static final int zdbvp_INHERITPARENTFILTERCRITERIA = 3;
       public static final String zdbvp_INHERITPARENTFILTERCRITERIA_KEY = "zdbvp_INHERITPARENTFILTERCRITERIA";
        public static final int zdbvp_SHAREDBY = 4;
       public static final String zdbvp_SHAREDBY_KEY = "zdbvp_SHAREDBY";
        public static final int zdbvp_ID = 5;
       public static final String zdbvp_ID_KEY = "zdbvp_ID";
        /**
         * ISGROUP is selected without the zdbvp alias, so unlike the other keys its KEY carries no
         * prefix.
         */
        public static final int ISGROUP = 6;
       public static final String ISGROUP_KEY = "ISGROUP";
}

/*
 * Names a query that returns every font property row whose property instance belongs to a given
 * property set, matching font.INSTID to the instance SURROGATEKEY.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFONTPROP
{
        public static final String QUERY_NAME = "ZDBGetFontProp";
        public static final String TEMPLATE_QUERY = "select font.* from ZAFontProp font inner join ZAPropInstance inst on font.INSTID = inst.SURROGATEKEY where inst.PROPSETID=${PROPSETID:LONG}";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        public static final String PROPSETID = "PROPSETID";
        public static final String PROPSETID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select font.* from ZAFontProp font inner join ZAPropInstance inst on font.INSTID = inst.SURROGATEKEY where inst.PROPSETID=1";
      /**
       * font.* expands to all ZAFontProp columns, and this constant marks only the first, at index
       * 0.
       */
      public static final int font = 0;
       public static final String font_KEY = "font";
}

/*
 * Holds an update that replaces a dashboard's image file id and stores a new width and height,
 * with a sample rendering and the LONG argument keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBSETNEWFILEIDINDSH {
	
	public static final String QUERY_NAME      = "ZDBSetNewFileIDInDsh";
    /**
     * The OLDFILEID test makes this a compare-and-set. With OBJID=3, OLDFILEID=5 and NEWFILEID=7,
     * only dashboard 3's row that still holds file 5 becomes 7; if that row already changed, no
     * row matches.
     */
    public static final String TEMPLATE_QUERY  =  "update ZDBDashboardConfig  set  IMGFILEID=${NEWFILEID:LONG} , WIDTH= ${WIDTH:LONG} , HEIGHT=${HEIGHT:LONG} where DASHBOARDID=${OBJID:LONG} and  IMGFILEID=${OLDFILEID:LONG}";
    public static final String DUMMY_QUERY  =  "update ZDBDashboardConfig  set  IMGFILEID=1 , WIDTH= 1 , HEIGHT=1 where DASHBOARDID=1 and  IMGFILEID=1";


    public static  class ARGS {
           public static final String NEWFILEID                    =    "NEWFILEID"; 
           public static final String NEWFILEID_TYPE                =    "LONG"; 
           public static final String OLDFILEID                    =    "OLDFILEID"; 
           public static final String OLDFILEID_TYPE                =    "LONG"; 
           public static final String WIDTH                    =    "WIDTH"; 
           public static final String WIDTH_TYPE                =    "LONG"; 
           /**
            * OBJID fills the DASHBOARDID column, not a column of the same name.
            */
           public static final String OBJID                    =    "OBJID"; 
           public static final String OBJID_TYPE                =    "LONG"; 
           public static final String HEIGHT                    =    "HEIGHT"; 
           public static final String HEIGHT_TYPE                =    "LONG"; 
    }

}

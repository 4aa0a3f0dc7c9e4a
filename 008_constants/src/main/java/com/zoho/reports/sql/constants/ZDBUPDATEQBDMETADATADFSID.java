/*
 * Sets QBDMETADATADFSID on the QBDesktopDBInfo row with the given CONNDBINFOID to a LONG DFSID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEQBDMETADATADFSID
{
  public static final String QUERY_NAME="ZDBUpdateQBDMetaDataDFSID" ;  
  public static final String TEMPLATE_QUERY="update QBDesktopDBInfo set QBDMETADATADFSID=${DFSID:LONG} where  CONNDBINFOID = ${CONNDBINFOID:LONG}" ;
  public static final String DUMMY_QUERY="update QBDesktopDBInfo set QBDMETADATADFSID=1 where  CONNDBINFOID = 1" ;
  
  public static class ARGS
  {
    public static final String DFSID="DFSID";
    public static final String DFSID_TYPE="LONG";
    
    public static final String CONNDBINFOID="CONNDBINFOID";
    public static final String CONNDBINFOID_TYPE="LONG";
  }
}

/*
 * Pairs each resource that is a HAID in AM_HOLISTICAPPLICATION with its mapped child resources
 * whose TYPE is HAI. It takes no arguments.
 */
package com.zoho.reports.sql.constants;

public class GETMGTOSGMAPPINGFROMAPM{
   public static class ARGS{
   }
	public static final String QUERY_NAME = "GetMGToSGMappingFromAPM";
	/**
	 * The child id is read from AM_ManagedObject rather than from the mapper, so a mapping whose
	 * child has no object row is dropped. The aliases give the same PARENTID and CHILDID columns
	 * as GETMGTOMONITORMAPPINGFROMAPM.
	 */
	public static final String TEMPLATE_QUERY = "select mo.RESOURCEID as PARENTID, childMo.RESOURCEID as CHILDID from AM_ManagedObject mo join AM_HOLISTICAPPLICATION happ on mo.RESOURCEID=happ.HAID join    AM_PARENTCHILDMAPPER parent on parent.PARENTID=mo.RESOURCEID join AM_ManagedObject childMo on childMo.RESOURCEID=parent.CHILDID where childMO.TYPE='HAI'";
	public static final String DUMMY_QUERY = "select mo.RESOURCEID as PARENTID, childMo.RESOURCEID as CHILDID from AM_ManagedObject mo join AM_HOLISTICAPPLICATION happ on mo.RESOURCEID=happ.HAID join    AM_PARENTCHILDMAPPER parent on parent.PARENTID=mo.RESOURCEID join AM_ManagedObject childMo on childMo.RESOURCEID=parent.CHILDID where childMO.TYPE='HAI'";
	public static final int PARENTID = 0;
	public static final  String PARENTID_KEY = "PARENTID";
	public static final int CHILDID = 1;
	public static final  String CHILDID_KEY = "CHILDID";
}

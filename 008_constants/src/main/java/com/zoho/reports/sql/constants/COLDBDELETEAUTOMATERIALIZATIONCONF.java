/*
 * Holds a delete that removes an AutoMaterializationConfiguration row only when ZUID, ID and
 * TYPE_ID all match the arguments.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETEAUTOMATERIALIZATIONCONF
{
    public static class ARGS
    {
		public static final String TYPEID = "TYPEID";
		public static final String TYPEID_TYPE = "LONG";
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBDeleteAutoMaterializationConf";

    /**
     * Because TYPE_ID is part of the condition, a row whose ID and ZUID match but whose type
     * differs is kept. A mismatch on any one of the three leaves the table unchanged.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM AutoMaterializationConfiguration WHERE ZUID=${ZUID:LONG} AND ID=${ID:LONG} AND TYPE_ID=${TYPEID:LONG}";

	public static final String DUMMY_QUERY = "DELETE FROM AutoMaterializationConfiguration WHERE ZUID=1 AND ID=1 AND TYPE_ID=1";

    
}

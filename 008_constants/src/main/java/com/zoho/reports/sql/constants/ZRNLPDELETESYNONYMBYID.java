package com.zoho.reports.sql.constants;

/**
 * Deletes one synonym by the ID given at insert. Column and formula links are not checked.
 */
public class ZRNLPDELETESYNONYMBYID
{
	//Delete Query Argument(s)
	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
	
	//Delete Query Name
	public static final String QUERY_NAME = "ZRNLPDeleteSynonymByID";
	
	//Delete Template Query
	public static final String TEMPLATE_QUERY = "delete from  ZRNLPSynonyms where ID = ${ID:LONG}";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "delete from  ZRNLPSynonyms where ID = 1";
	
}

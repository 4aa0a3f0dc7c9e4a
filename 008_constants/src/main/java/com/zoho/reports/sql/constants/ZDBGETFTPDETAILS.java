/*
 * Holds a named query that reads one OBJID's row from ZDBFTPImportProps, along with the 0-based
 * positions of its six selected columns, their key names and the single LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFTPDETAILS
{
	public static final String QUERY_NAME ="ZDBGetFTPDetails";
	
	/**
	 * Each index equals the column's place in the select list, so reordering TEMPLATE_QUERY's
	 * columns means changing these six values to match.
	 */
	public static final int OBJID =0   ;
	public static final int ENCRYPTED_HOSTNAME =1   ;
	public static final int ENCRYPTED_PORT =2   ;
	public static final int PROTOCOL =3   ;
	public static final int ENCRYPTED_FILEPATH =4   ;
	public static final int SSHAUTHENTICATIONTYPE =5   ;
	
	public static final String OBJID_KEY = "OBJID" ; 
	public static final String ENCRYPTED_HOSTNAME_KEY = "ENCRYPTED_HOSTNAME" ; 
	public static final String ENCRYPTED_PORT_KEY = "ENCRYPTED_PORT" ; 
	public static final String PROTOCOL_KEY = "PROTOCOL" ; 
	public static final String ENCRYPTED_FILEPATH_KEY = "ENCRYPTED_FILEPATH" ; 
	public static final String SSHAUTHENTICATIONTYPE_KEY = "SSHAUTHENTICATIONTYPE" ; 
	
	public static final String TEMPLATE_QUERY = "select OBJID,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,PROTOCOL,ENCRYPTED_FILEPATH,SSHAUTHENTICATIONTYPE from ZDBFTPImportProps where OBJID = ${OBJID:LONG}" ;
	/**
	 * Identical to TEMPLATE_QUERY except that ${OBJID:LONG} is written as the literal 1.
	 */
	public static final String DUMMY_QUERY = "select OBJID,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,PROTOCOL,ENCRYPTED_FILEPATH,SSHAUTHENTICATIONTYPE from ZDBFTPImportProps where OBJID = 1" ;
	
	public static class ARGS 
	{
		public static final String OBJID="OBJID" ;
		public static final String OBJID_TYPE="LONG" ;
	
	
	}
	
	
}

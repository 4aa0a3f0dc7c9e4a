/*
 * Registers subtype 24, named GEOMETRY, in ZDBSubType with one fixed insert that takes no
 * arguments.
 */
package com.zoho.reports.sql.constants;

public class M44_2_ZDBSUBTYPE
{
	public static final String QUERY_NAME = "M44_2_ZDBSubType";

	/**
	 * The 24 values match the 24 listed columns by position. Each '''' is an SQL string that holds
	 * a single quote, so LITERALPREFIX and LITERALSUFFIX both receive that one character.
	 */
	public static final String TEMPLATE_QUERY = "INSERT into ZDBSubType(ID,NAME,DISPLAYNAME,DATATYPE,MAXSIZE,METADATA,ICON,DATATYPENO,DATAPRECISION,LITERALPREFIX,LITERALSUFFIX,CASESENSITIVE,SEARCHABLE,FIXEDPRECIONSCALE,ISUNSIGNED,AUTOINCREMENT,LOCALTYPENAME,MINSCALE,MAXSCALE,SQLTYPE,CREATEPARAMS,SQLDATETIMESUB,NUMPRECRADIX,NULLABLE) VALUES (24,'GEOMETRY','Geometry Column','CHAR',500,1,'geo.gif',-1,-1,'''','''','1','0','0','0','0','',NULL,NULL,'12','','0','10','1');";

	public static final String DUMMY_QUERY = "INSERT into ZDBSubType(ID,NAME,DISPLAYNAME,DATATYPE,MAXSIZE,METADATA,ICON,DATATYPENO,DATAPRECISION,LITERALPREFIX,LITERALSUFFIX,CASESENSITIVE,SEARCHABLE,FIXEDPRECIONSCALE,ISUNSIGNED,AUTOINCREMENT,LOCALTYPENAME,MINSCALE,MAXSCALE,SQLTYPE,CREATEPARAMS,SQLDATETIMESUB,NUMPRECRADIX,NULLABLE) VALUES (24,'GEOMETRY','Geometry Column','CHAR',500,1,'geo.gif',-1,-1,'''','''','1','0','0','0','0','',NULL,NULL,'12','','0','10','1');";

	/*Arguments of the query*/
	public static class ARGS {
	}

}

package com.zoho.reports.sql.constants;

/**
 * Defines an upsert of the FTP import settings for one object into ZDBFTPImportProps. A new OBJID
 * inserts a row. A duplicate key instead updates the protocol, the SSH authentication type and the
 * ENCRYPTED_ host, port and file path columns. All six values come through ARGS: OBJID as a LONG
 * and the rest as quoted STRINGs.
 */
public class ZDBSETFTPIMPORTPROPS
{

public static class ARGS
{
/**
 * The port is typed STRING like the other text fields, so the template quotes it rather than
 * inserting it as a number.
 */
public static final String ENCRYPTED_PORT = "ENCRYPTED_PORT";
public static final String ENCRYPTED_PORT_TYPE = "STRING";
public static final String PROTOCOL = "PROTOCOL";
public static final String PROTOCOL_TYPE = "STRING";
public static final String OBJID = "OBJID";
public static final String OBJID_TYPE = "LONG";
public static final String ENCRYPTED_FILEPATH = "ENCRYPTED_FILEPATH";
public static final String ENCRYPTED_FILEPATH_TYPE = "STRING";
public static final String ENCRYPTED_HOSTNAME = "ENCRYPTED_HOSTNAME";
public static final String ENCRYPTED_HOSTNAME_TYPE = "STRING";
public static final String SSHAUTHENTICATIONTYPE = "SSHAUTHENTICATIONTYPE";
public static final String SSHAUTHENTICATIONTYPE_TYPE = "STRING";
}

public static final String QUERY_NAME = "ZDBSetFTPImportProps";
/**
 * When the insert hits a duplicate key, values(col) picks the value this insert tried to write, so
 * the five columns other than OBJID are overwritten. OBJID itself is not in the update list. The
 * statement returns no columns.
 */
public static final String TEMPLATE_QUERY = "insert into ZDBFTPImportProps(OBJID,PROTOCOL,SSHAUTHENTICATIONTYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_FILEPATH) values (${OBJID:LONG}, '${PROTOCOL:STRING}', '${SSHAUTHENTICATIONTYPE:STRING}','${ENCRYPTED_HOSTNAME:STRING}','${ENCRYPTED_PORT:STRING}','${ENCRYPTED_FILEPATH:STRING}') on duplicate key update PROTOCOL=values(PROTOCOL), SSHAUTHENTICATIONTYPE = values(SSHAUTHENTICATIONTYPE),ENCRYPTED_HOSTNAME=values(ENCRYPTED_HOSTNAME), ENCRYPTED_PORT=values(ENCRYPTED_PORT),ENCRYPTED_FILEPATH=values(ENCRYPTED_FILEPATH)";
public static final String DUMMY_QUERY = "insert into ZDBFTPImportProps(OBJID,PROTOCOL,SSHAUTHENTICATIONTYPE,ENCRYPTED_HOSTNAME,ENCRYPTED_PORT,ENCRYPTED_FILEPATH) values (1, 'STRING_PROTOCOL', 'STRING_SSHAUTHENTICATIONTYPE','STRING_ENCRYPTED_HOSTNAME','STRING_ENCRYPTED_PORT','STRING_ENCRYPTED_FILEPATH') on duplicate key update PROTOCOL=values(PROTOCOL), SSHAUTHENTICATIONTYPE = values(SSHAUTHENTICATIONTYPE),ENCRYPTED_HOSTNAME=values(ENCRYPTED_HOSTNAME), ENCRYPTED_PORT=values(ENCRYPTED_PORT),ENCRYPTED_FILEPATH=values(ENCRYPTED_FILEPATH)";

}

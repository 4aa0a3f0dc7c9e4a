package com.zoho.reports.sql.constants;

/**
 * Holds a single statement that sets the session's transaction isolation and binary log format
 * together, from two STRING arguments.
 */
public class ZDBSETBINLOGFORMATQRY
{

public static class ARGS
{
public static final String TX_ISOLATION = "TX_ISOLATION";
public static final String TX_ISOLATION_TYPE = "STRING";
public static final String BINLOG_FORMAT = "BINLOG_FORMAT";
public static final String BINLOG_FORMAT_TYPE = "STRING";
}

public static final String QUERY_NAME = "ZDBSetBinlogFormatQry";
/**
 * Both values are quoted and set with session scope, so they apply only to the current connection.
 * The statement returns no columns, so there are no index constants.
 */
public static final String TEMPLATE_QUERY = "Set session tx_isolation='${TX_ISOLATION:STRING}',binlog_format='${BINLOG_FORMAT:STRING}'";
public static final String DUMMY_QUERY = "Set session tx_isolation='X=Y',binlog_format='STRING_BINLOG_FORMAT'";

}

/*
 * Holds an unfiltered query that returns the host name, key type, key and fingerprint of every
 * SSHKnownHosts row.
 */
package com.zoho.reports.sql.constants;

public class GETALLSSHKNOWNHOSTS {
	public static final String QUERY_NAME = "GetAllSSHKnownHosts";
	public static final String TEMPLATE_QUERY = "SELECT SSHHOSTNAME,SSHKEYTYPE,SSHKEY,SSHKEYFINGERPRINT from SSHKnownHosts";
	public static final String DUMMY_QUERY = "SELECT SSHHOSTNAME,SSHKEYTYPE,SSHKEY,SSHKEYFINGERPRINT from SSHKnownHosts";
	/**
	 * Positions 0 to 3 follow the select order, with each int paired with its name key.
	 */
	public static final int SSHHOSTNAME =  0;
	public static final String SSHHOSTNAME_KEY =  "SSHHOSTNAME";
	public static final int SSHKEYTYPE =  1;
	public static final String SSHKEYTYPE_KEY =  "SSHKEYTYPE";
	public static final int SSHKEY =  2;
	public static final String SSHKEY_KEY =  "SSHKEY";
	public static final int SSHKEYFINGERPRINT =  3;
	public static final String SSHKEYFINGERPRINT_KEY =  "SSHKEYFINGERPRINT";
	public static class ARGS {
	}
}

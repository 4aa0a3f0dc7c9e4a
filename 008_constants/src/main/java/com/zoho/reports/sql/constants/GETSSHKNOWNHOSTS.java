/*
 * Defines the query that fetches the stored key type, key and fingerprint for one SSH host name,
 * passed as the STRING argument SSHHOSTNAME.
 */
package com.zoho.reports.sql.constants;

public class GETSSHKNOWNHOSTS {
    public static final String QUERY_NAME = "GetSSHKnownHosts";
    /**
     * The token sits inside single quotes; in the dummy text it becomes 'STRING_SSHHOSTNAME'.
     */
    public static final String TEMPLATE_QUERY = "SELECT SSHHOSTNAME,SSHKEYTYPE,SSHKEY,SSHKEYFINGERPRINT from SSHKnownHosts where SSHHOSTNAME='${SSHHOSTNAME:STRING}'";
    public static final String DUMMY_QUERY = "SELECT SSHHOSTNAME,SSHKEYTYPE,SSHKEY,SSHKEYFINGERPRINT from SSHKnownHosts where SSHHOSTNAME='STRING_SSHHOSTNAME'";
    public static class ARGS
    {
        public static final String SSHHOSTNAME = "SSHHOSTNAME";
        public static final String SSHHOSTNAME_TYPE = "STRING";
    }
    /**
     * Index 0 returns the same host name given as the argument, since the where clause matches it
     * by equality.
     */
    public static final int SSHHOSTNAME = 0;
	public static final String SSHHOSTNAME_KEY = "SSHHOSTNAME";
	public static final int SSHKEYTYPE = 1;
	public static final String SSHKEYTYPE_KEY = "SSHKEYTYPE";
	public static final int SSHKEY = 2;
	public static final String SSHKEY_KEY = "SSHKEY";
	public static final int SSHKEYFINGERPRINT = 3;
	public static final String SSHKEYFINGERPRINT_KEY = "SSHKEYFINGERPRINT";
}

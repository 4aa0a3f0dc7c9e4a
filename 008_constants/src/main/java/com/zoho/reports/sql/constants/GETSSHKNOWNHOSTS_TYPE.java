/*
 * Has the same query text, argument and result positions as GetSSHKnownHosts, under the separate
 * name GetSSHKnownHosts_Type, and reads key type, key and fingerprint for one SSH host name.
 */
package com.zoho.reports.sql.constants;

public class GETSSHKNOWNHOSTS_TYPE {
    /**
     * Only this name tells the two classes apart; editing one template leaves the other unchanged.
     */
    public static final String QUERY_NAME = "GetSSHKnownHosts_Type";
    public static final String TEMPLATE_QUERY = "SELECT SSHHOSTNAME,SSHKEYTYPE,SSHKEY,SSHKEYFINGERPRINT from SSHKnownHosts where SSHHOSTNAME='${SSHHOSTNAME:STRING}'";
    public static final String DUMMY_QUERY = "SELECT SSHHOSTNAME,SSHKEYTYPE,SSHKEY,SSHKEYFINGERPRINT from SSHKnownHosts where SSHHOSTNAME='STRING_SSHHOSTNAME'";
    public static class ARGS
    {
        public static final String SSHHOSTNAME = "SSHHOSTNAME";
        public static final String SSHHOSTNAME_TYPE = "STRING";
    }
    public static final int SSHHOSTNAME = 0;
	public static final String SSHHOSTNAME_KEY = "SSHHOSTNAME";
	public static final int SSHKEYTYPE = 1;
	public static final String SSHKEYTYPE_KEY = "SSHKEYTYPE";
	public static final int SSHKEY = 2;
	public static final String SSHKEY_KEY = "SSHKEY";
	public static final int SSHKEYFINGERPRINT = 3;
	public static final String SSHKEYFINGERPRINT_KEY = "SSHKEYFINGERPRINT";
}

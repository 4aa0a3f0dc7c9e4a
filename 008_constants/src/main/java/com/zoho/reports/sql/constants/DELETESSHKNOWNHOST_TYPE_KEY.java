/*
 * Holds the delete that removes SSHKnownHosts rows matching a host name, key text and key type
 * together; it is the narrowest of the SSHKnownHosts deletes here.
 */
package com.zoho.reports.sql.constants;

public class DELETESSHKNOWNHOST_TYPE_KEY {

    public static final String QUERY_NAME = "DeleteSSHKnownHost_Type_Key";

    /**
     * All three placeholders are typed STRING and quoted; adding SSHKEY to the two tests of
     * DeleteSSHKnownHost leaves other keys with the same host and type in place.
     */
    public static final String TEMPLATE_QUERY = "delete from SSHKnownHosts where SSHHOSTNAME='${SSHHOSTNAME:STRING}' and SSHKEY='${SSHKEY:STRING}' and SSHKEYTYPE='${SSHKEYTYPE:STRING}'";

    public static final String DUMMY_QUERY = "delete from SSHKnownHosts where SSHHOSTNAME='STRING_SSHHOSTNAME' and SSHKEY='STRING_SSHKEY' and SSHKEYTYPE='STRING_SSHKEYTYPE'";

    public static class ARGS{
        public static final String SSHHOSTNAME = "SSHHOSTNAME";
        public static final String SSHHOSTNAME_TYPE = "STRING";
        public static final String SSHKEY = "SSHKEY";
        public static final String SSHKEY_TYPE = "STRING";
        public static final String SSHKEYTYPE = "SSHKEYTYPE";
        public static final String SSHKEYTYPE_TYPE = "STRING";
    }
}

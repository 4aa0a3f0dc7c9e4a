/*
 * Holds the delete that removes SSHKnownHosts rows for one SSHHOSTNAME and one SSHKEYTYPE, both
 * STRING values quoted in the template.
 */
package com.zoho.reports.sql.constants;

public class DELETESSHKNOWNHOST {

    public static final String QUERY_NAME = "DeleteSSHKnownHost";

    /**
     * Every row with that host name and key type is removed whatever its SSHKEY is;
     * DeleteSSHKnownHost_Type_Key narrows the delete to a single SSHKEY.
     */
    public static final String TEMPLATE_QUERY = "delete from SSHKnownHosts where SSHHOSTNAME='${SSHHOSTNAME:STRING}' and SSHKEYTYPE='${SSHKEYTYPE:STRING}'";

    public static final String DUMMY_QUERY = "delete from SSHKnownHosts where SSHHOSTNAME='STRING_SSHHOSTNAME' and SSHKEYTYPE='STRING_SSHKEYTYPE'";

    public static class ARGS{
        public static final String SSHHOSTNAME = "SSHHOSTNAME";
        public static final String SSHHOSTNAME_TYPE = "STRING";
        public static final String SSHKEYTYPE = "SSHKEYTYPE";
        public static final String SSHKEYTYPE_TYPE = "STRING";
    }
}

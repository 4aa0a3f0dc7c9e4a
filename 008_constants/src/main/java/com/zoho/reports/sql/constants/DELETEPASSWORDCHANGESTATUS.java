/*
 * Holds the delete that clears iamuserpwdhistory rows for the user whose email is adminEmailId,
 * finding that user's user_auto_id through a subquery on iamuseremail.
 */
package com.zoho.reports.sql.constants;

public class DELETEPASSWORDCHANGESTATUS {

    public static final String QUERY_NAME = "DeletePasswordChangeStatus";

    /**
     * The = comparison needs the subquery to return at most one row; if no row has that email, the
     * comparison yields null and nothing is deleted.
     */
    public static final String TEMPLATE_QUERY = "DELETE FROM iamuserpwdhistory where user_auto_id = (select user_auto_id from iamuseremail where email_id='${adminEmailId:STRING}')";

    public static final String DUMMY_QUERY = "DELETE FROM iamuserpwdhistory where user_auto_id = (select user_auto_id from iamuseremail where email_id='STRING_adminEmailId')";

    public static class ARGS {
        public static final String adminEmailId = "adminEmailId";
        public static final String adminEmailId_TYPE = "STRING";
    }
}

/*
 * Holds the delete named DeleteJob, which removes the ZR_Task_Input rows for one INSTANCE_ID; the
 * ARGS key INSTANCE_ID matches the template's placeholder and is typed LONG.
 */
package com.zoho.reports.sql.constants;

public class DELETEJOB {

    public static final String QUERY_NAME = "DeleteJob";

    public static final String TEMPLATE_QUERY = "delete from ZR_Task_Input where INSTANCE_ID=${INSTANCE_ID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZR_Task_Input where INSTANCE_ID=1";

    public static class ARGS{
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE="LONG";
    }


}

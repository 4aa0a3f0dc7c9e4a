/*
 * Holds one named SQL insert template that records a ZUID with an OS, an installation id and a
 * provider in ZRACSInfo. It also holds the argument names and type tags a caller uses to fill the
 * template's ${NAME:TYPE} placeholders.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRACSRegisterUser`--------------
 insert into ZRACSInfo(ZUID,OS,INSTALLATION_ID,PROVIDER) values (${ZUID:LONG},'${OS:STRING}','${INS_ID:STRING}',${PROVIDER:QUOTED_STRING});

 */
public class ZRACSREGISTERUSER {
    public static final String QUERY_NAME = "ZRACSRegisterUser";
    public static final String TEMPLATE_QUERY = "insert into ZRACSInfo(ZUID,OS,INSTALLATION_ID,PROVIDER) values (${ZUID:LONG},'${OS:STRING}','${INS_ID:STRING}',${PROVIDER:QUOTED_STRING});";
    public static final String DUMMY_QUERY = "insert into ZRACSInfo(ZUID,OS,INSTALLATION_ID,PROVIDER) values (1,'STRING_OS','STRING_INS_ID','''QUOTED_STRING_PROVIDER''');";

    public static class ARGS{
        public static final String OS = "OS";
        public static final String OS_TYPE = "STRING";

        public static final String INS_ID = "INS_ID";
        public static final String INS_ID_TYPE = "STRING";

        public static final String PROVIDER = "PROVIDER";
        /**
         * The template puts quotes around OS and INS_ID but none around this placeholder, so the
         * filled-in provider brings its own quotes, as the dummy's quoted value shows.
         */
        public static final String PROVIDER_TYPE = "QUOTED_STRING";

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}

package com.adventnet.zoho.db.onpremise.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBQuery
{
    /** The server's own PostgreSQL database, as conf/database_params.conf describes it. */
    public static class PostGresDB {
        private static final Pattern URL_PORT = Pattern.compile("^jdbc:postgresql://[^/:]+:(\\d+)");

        /** The port in the url of conf/database_params.conf; PostgreSQL's 5432 when the url names none. */
        public static String getDBPort() throws IOException {
            Properties props = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("server.dir") + File.separator + "conf" + File.separator + "database_params.conf")) {
                props.load(in);
            }
            Matcher m = URL_PORT.matcher(props.getProperty("url", ""));
            return m.find() ? m.group(1) : "5432";
        }
    }
}

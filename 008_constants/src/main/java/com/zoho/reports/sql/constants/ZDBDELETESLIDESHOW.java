/*
 * Holds a delete template for ZDBSlideshow whose ID argument is a STRING placed inside IN (...),
 * so a comma-separated text of IDs removes several slideshows.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETESLIDESHOW {

    public static final String QUERY_NAME="ZDBDeleteSlideshow";
    public static final String TEMPLATE_QUERY="delete from ZDBSlideshow where ID in (${ID:STRING})";
    public static final String DUMMY_QUERY="delete from ZDBSlideshow where ID in (STRING_ID)";
    public static class ARGS {     
        public static final String ID="ID";
        public static final String ID_TYPE="STRING";

    }
}

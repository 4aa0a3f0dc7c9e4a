/*
 * Holds the AutoMaterializationExcludedList select. It takes no arguments and lists configuration
 * rows with FLAG 0 where both the configuration and its type have STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class AUTOMATERIALIZATIONEXCLUDEDLIST {

    public static final String QUERY_NAME = "AutoMaterializationExcludedList";

    /**
     * The inner join keeps only configurations whose TYPE_ID exists in AutoMaterializationTypes,
     * and it adds TYPE_DESC from that table.
     */
    public static final String TEMPLATE_QUERY = "select a.ZUID, a.ID, b.TYPE_DESC, a.TYPE_ID from AutoMaterializationConfiguration a inner join AutoMaterializationTypes b on a.TYPE_ID= b.TYPE_ID Where a.FLAG=0 AND a.STATUS=1 and b.STATUS=1";

    public static final String DUMMY_QUERY = "select a.ZUID, a.ID, b.TYPE_DESC, a.TYPE_ID from AutoMaterializationConfiguration a inner join AutoMaterializationTypes b on a.TYPE_ID= b.TYPE_ID Where a.FLAG=0 AND a.STATUS=1 and b.STATUS=1";

    public static class ARGS {
       
    }

    /**
     * Constants keep the table alias as a prefix with an underscore: a_ for the configuration
     * table and b_ for the types table. Each int is the column's position in the select list,
     * counting from 0.
     */
    public static final int a_ZUID = 0;

    public static final String a_ZUID_KEY = "a_ZUID";

    public static final int a_ID = 1;

    public static final String a_ID_KEY = "a_ID";

    public static final int b_TYPE_DESC = 2;

    public static final String b_TYPE_DESC_KEY = "b_TYPE_DESC";

    public static final int a_TYPE_ID = 3;

    public static final String a_TYPE_ID_KEY = "a_TYPE_ID";

}

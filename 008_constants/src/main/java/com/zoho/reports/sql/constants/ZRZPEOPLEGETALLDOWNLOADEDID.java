/*
 * Names an SQL select that returns, for one connector database, the module id, mode and download
 * id of each people download record. It finds these rows by joining each download row to its
 * connector module row. The caller fills the single ${CONNDBINFOID:LONG} placeholder using the
 * ARGS name and type. Result columns are then read by the index or key constants below.
 */
package com.zoho.reports.sql.constants;

public class ZRZPEOPLEGETALLDOWNLOADEDID{

    public static final String QUERY_NAME ="ZRZPeopleGetAllDownloadedID";

    public static final String TEMPLATE_QUERY ="select pdi.CONNMODINFOID,pdi.MODE,pdi.DOWNLOADID from ZRZPeopleDownloadInfo pdi inner join ConnectorModuleInfo cmi on pdi.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY ="select pdi.CONNMODINFOID,pdi.MODE,pdi.DOWNLOADID from ZRZPeopleDownloadInfo pdi inner join ConnectorModuleInfo cmi on pdi.CONNMODINFOID = cmi.CONNMODINFOID  where cmi.CONNDBINFOID=1";

    /**
     * Indexes follow the select list order, 0 to 2; each key is the column name prefixed with its
     * table alias.
     */
    public static final int pdi_CONNMODINFOID = 0;
    public static final String pdi_CONNMODINFOID_KEY ="pdi_CONNMODINFOID";
    public static final int pdi_MODE = 1;
    public static final String pdi_MODE_KEY ="pdi_MODE";
    public static final int pdi_DOWNLOADID = 2;
    public static final String pdi_DOWNLOADID_KEY ="pdi_DOWNLOADID";

    public static class ARGS {
        public static final String CONNDBINFOID ="CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE ="LONG";
    }
}

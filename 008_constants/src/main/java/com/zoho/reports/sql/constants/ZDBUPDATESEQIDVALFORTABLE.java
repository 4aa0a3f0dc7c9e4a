/*
 * Holds one SQL update that advances the batch number of one table's sequence row by one, only if
 * it still holds the expected value.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATESEQIDVALFORTABLE
{
    /**  * update query having BATCHNUMBER , TABLE_ID  - $placeholder </br>
     * Update ZRUserTableSeqIDGeneration set BATCHNUMBER=1+1 where TABLE_ID=1 and BATCHNUMBER=1 - $template_snippet_start </br></br>*/
    public static final String QUERY_NAME = "ZDBUpdateSeqIDValForTable";
    /**
     * BATCHNUMBER fills both markers. With BATCHNUMBER=5 the row moves from 5 to 6. A second
     * caller also passing 5 then matches zero rows, so only one caller claims each batch.
     */
    public static final String TEMPLATE_QUERY = "Update ZRUserTableSeqIDGeneration set BATCHNUMBER=${BATCHNUMBER:LONG}+1 where TABLE_ID=${TABLE_ID:LONG} and BATCHNUMBER=${BATCHNUMBER:LONG}";
    public static final String DUMMY_QUERY = "Update ZRUserTableSeqIDGeneration set BATCHNUMBER=1+1 where TABLE_ID=1 and BATCHNUMBER=1";

    public static class ARGS
    {
        public static final String BATCHNUMBER = "BATCHNUMBER";
        public static final String BATCHNUMBER_TYPE = "LONG";
        public static final String TABLE_ID = "TABLE_ID";
        public static final String TABLE_ID_TYPE = "LONG";
    }
}

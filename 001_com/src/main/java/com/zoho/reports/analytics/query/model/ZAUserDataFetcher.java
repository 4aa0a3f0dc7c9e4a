/*
 * Runs a generated SQL query on a database's load-balanced adapter and collects the result into a
 * ZADataProvider. fetchData checks the involved table ids, refreshes those tables, and resolves
 * the owner and adapter. It then hands three things to ColDBQueryAPI.getResultObject: the SQL, an
 * inner UserDataFetcher bound to the shared provider, and the row-count flag. The anonymous
 * QueryDataFetcher unpacks that same argument array and executes the query. UserDataFetcher
 * receives the ResultSet and fills the provider's column metadata, its rows and, when delivered,
 * the total count, so the provider returned is the one the handler filled.
 */
package com.zoho.reports.analytics.query.model;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DBConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.qa.MonitorSlowQueries;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.adventnet.zoho.za.ZAFieldInstance;
import com.adventnet.zoho.za.ZAQueryUtil;
import com.adventnet.zoho.za.rel.model.ZRQueryModel;
import com.zoho.analytics.test.data.AQLJSONTesting;
import com.zoho.reports.columnardb.ColDBQueryAPI;
import com.zoho.reports.columnardb.QueryDataFetcher;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZAUserDataFetcher
{

    private static final Logger LOGGER = Logger.getLogger(ZAUserDataFetcher.class.getName());
    Long dbId = null;
    ZDBRequest req = null;
    boolean fetchRowCount = false;
    boolean returnAsList = false;
    /**
     * One provider per fetcher instance: every fetchData call fills and returns this same object,
     * so a second call overwrites the metadata and rows of the first.
     */
    ZADataProvider dataProvider = new ZADataProvider();

    public ZAUserDataFetcher(Long dbId, ZDBRequest req)
    {
        this(dbId, req, false, false);
    }

    public ZAUserDataFetcher(Long dbId, ZDBRequest req, boolean fetchRowCount, boolean returnAsList)
    {
        this.dbId = dbId;
        this.req = req;
        this.fetchRowCount = fetchRowCount;
        this.returnAsList = returnAsList;
    }

    /**
     * Takes effect on the next fetchData, which copies it into the provider before the query runs.
     */
    public void setReturnType(boolean returnAsList)
    {
        this.returnAsList = returnAsList;
    }

    public ZADataProvider fetchData(String sqlQuery, Set<Long> invTableObjIds) throws Exception
    {
        return fetchData(sqlQuery, invTableObjIds, false);
    }

    public ZADataProvider fetchData(String sqlQuery, Set<Long> invTableObjIds, boolean isInDataCache) throws Exception
    {
        // Rejected before any work, because the first id becomes objId and the whole list drives
        // the table refresh and the adapter lookup.
        if(invTableObjIds == null || invTableObjIds.size() == 0)
        {
            throw new RuntimeException("InvTableObjIds cannot be null or empty.");
        }
        // ISPRELOAD is optional and counts as false when missing; the resulting useSlaveOnly goes
        // to the adapter lookup and is also encoded as state 1, else 0, for getResultObject.
        Boolean isPreLoad = req.getOptionalBooleanParam("ISPRELOAD");
        boolean useSlaveOnly = isPreLoad == null ? false : isPreLoad.booleanValue();
        int state = useSlaveOnly ? 1 : 0;
        dataProvider.setResultAsList(returnAsList);
        // Copied into a list so the first id can be taken by index; the set's iteration order
        // decides which id that is.
        ArrayList<Long> invTableObjIdList = new ArrayList<Long>();
        invTableObjIdList.addAll(invTableObjIds);
        Long objId = invTableObjIdList.size() > 0 ? invTableObjIdList.get(0) : new Long(-1L);
        ZRQueryModel.refreshInvolvedQueryTables(invTableObjIdList, req);
        LOGGER.log(Level.INFO, "AQL QUERY GENERATED IS {0}", ZDBGeneralUtil.getMaskedStringForLogging(sqlQuery));
        LOGGER.log(Level.INFO, "Involved TableObjIds {0}",invTableObjIds.toString());
        if(ZDBGeneralUtil.isDevelopmentMode())
        {
            LOGGER.log(Level.INFO, AQLJSONTesting.convertToUserQuery(sqlQuery, dbId, req));
        }
        DBConfig dbConfig = ZDBCacheAPI.getDBConfig(dbId, req);
        // Index 4 of the database details is read as the owner id used to pick the adapter.
        Long ownerZuid = (Long)dbConfig.getDBDetails()[4];
        RptSQLAdapter dataFetchAdapter = SQLQueryAPI.getLoadBalancedAdapter(dbId, ownerZuid, invTableObjIdList, true, ZAQueryUtil.getZRTimeOutMsg(req), ZAQueryUtil.getAnalyticsQueryTimeOut(dbId, req, MonitorSlowQueries.SQLTABLESAVE_MAXTIME), ZAUserDataFetcher.class.getName(), req, useSlaveOnly, null);
        // The argument order (SQL, handler, row-count flag) must match the casts in fetchData
        // below; results arrive only through the handler writing into dataProvider, which is why
        // dataProvider is returned afterwards rather than the call's result.
        ColDBQueryAPI.getResultObject(new Object[] {sqlQuery, new UserDataFetcher(dataProvider), Boolean.valueOf(fetchRowCount)}, new QueryDataFetcher(dbId, objId, invTableObjIdList, 8, req, isInDataCache)
        {
            public Object fetchData(Object[] args, Adapter adpt) throws Exception
            {
                String sql = (String)args[0];
                sql = ZAQueryDataUtil.trimSql(sql);
                UserDataFetcher df = (UserDataFetcher)args[1];
                boolean fetchRowCount = (Boolean)args[2];
                // When true the query runs through executeQueryWithRowCount; the handler
                // implements CountResultSetHandler so a total can come back through
                // setTotalRecordsCount.
                if (fetchRowCount) 
                {
                    SQLQueryAPI.executeQueryWithRowCount(sql, df, null, adpt);
                }
                else
                {
                    SQLQueryAPI.executeQuery(sql, df, null, adpt);
                }
                return null;
            }
        }, dataFetchAdapter, state);
        return dataProvider;
    }
    

    class UserDataFetcher implements SQLQueryAPI.CountResultSetHandler
    {
        ZADataProvider dataProvider = null;

        UserDataFetcher(ZADataProvider dataProvider)
        {
            this.dataProvider = dataProvider;
        }

        /**
         * Sizes all five per-column arrays to the column count but fills only class names and
         * column names; metaRow, fieldIns and isGroupByCol keep their null or false defaults. JDBC
         * columns are 1-based, hence the i - 1 index.
         */
        public void updateMetaData(ResultSetMetaData rsMetaData) throws Exception
        {
            int columnCount = rsMetaData.getColumnCount();
            dataProvider.metaRow = new Row[columnCount];
            dataProvider.fieldIns = new ZAFieldInstance[columnCount];
            dataProvider.metaClassName = new String[columnCount];
            dataProvider.metaColumnName = new String[columnCount];
            dataProvider.isGroupByCol = new boolean[columnCount];
            for (int i = 1; i <= columnCount; i++)
            {
                dataProvider.metaClassName[i - 1] = rsMetaData.getColumnClassName(i);
                dataProvider.metaColumnName[i - 1] = rsMetaData.getColumnName(i);
            }
        }

        /**
         * Reads every row into dataProvider.dataList; an empty result leaves an empty list, not
         * null.
         */
        public Object handleResult(ResultSet rs, Object arg1) throws Exception
        {
            ResultSetMetaData rsMetaData = rs.getMetaData();
            updateMetaData(rsMetaData);
            int resultCount = rsMetaData.getColumnCount();
            boolean returnAsList = dataProvider.getResultAsList();
            List data = null;
            // List mode keeps only column 1 as a flat list of values and ignores any other
            // columns; a binary column becomes UTF-8 strings and a SQL NULL stays null.
            if (returnAsList)
            {
                data = new ArrayList(1000);
                int colType = rsMetaData.getColumnType(1);
                if (colType == Types.BINARY || colType == Types.VARBINARY || colType == Types.LONGVARBINARY)
                {
                    while (rs.next())
                    {
                        byte[] b = rs.getBytes(1);
                        data.add(b != null ? new String(b, "UTF-8") : null);
                    }
                }
                else
                {
                    while (rs.next())
                    {
                        data.add(rs.getObject(1));
                    }
                }
            }
            else
            {
                data = new ArrayList(1000);
                while (rs.next())
                {
                    // Each row becomes an Object[] holding every column, and the type is checked
                    // per cell, so binary cells are decoded to UTF-8 strings in every row; a
                    // two-column result of three rows gives a list of three Object[2] arrays.
                    Object[] rowData = new Object[resultCount];
                    for (int i = 1; i <= resultCount; i++)
                    {
                        int colType = rsMetaData.getColumnType(i);
                        if (colType == Types.BINARY || colType == Types.VARBINARY || colType == Types.LONGVARBINARY)
                        {
                            byte[] b = rs.getBytes(i);
                            rowData[i - 1] = b != null ? new String(b, "UTF-8") : null;
                        }

                        else
                        {
                            rowData[i - 1] = rs.getObject(i);
                        }
                    }
                    data.add(rowData);
                }
            }
            this.dataProvider.dataList = data;
            return true;
        }

        /**
         * Stores the total delivered for a row-count query in groupedRowCount.
         */
        public void setTotalRecordsCount(Long count, Object callBackData)
        {
            dataProvider.groupedRowCount = count;
        }
    }
}

/*
 * Runs a SQL query and streams its rows in batches to a DataSetIterator through an Adapter, using
 * the state inherited from LargeDataSetHandler (tdm, sql, dummySQL, nameSpace). Callers first call
 * an initialize method. It stores the adapter and fills the dataset model from dummySQL with a
 * one-row limit, and iterateInBatches then streams sql through that adapter. When streaming fails,
 * the exception goes to the streaming-export handler. Any query tables registered through
 * setQtDetailsForRefresh are then refreshed with the stored request, and the query is retried once
 * through a new RptSQLAdapter built from the namespace.
 */
package com.zoho.reports.columnardb;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.grid.DataSetIterator;
import com.adventnet.zoho.db.grid.LargeDataSetHandler;
import com.adventnet.zoho.db.sqltable.ZDBQueryTableErrorCodes;
import com.zoho.reports.framework.query.Adapter;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.query.TableDatasetModel;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.List;

public class VWLargeDataSetHandler extends LargeDataSetHandler
{
    /**
     * Single query table id to refresh after a streaming failure; -1 means none is set.
     */
    private long qtId = -1;
    private ZDBRequest req = null;
    private Adapter vwAdapter = null;
    /**
     * Further query table ids refreshed after a streaming failure; null means none are set.
     */
    private List<Long> qtIds = null;
    
    public VWLargeDataSetHandler(TableDatasetModel tdm, String sql, Object nameSpace)
    {
        // Uses sql as dummySQL too, with a limit of 0 and no kill settings.
        this(tdm, sql, nameSpace, sql, 0);
    }
    
    public VWLargeDataSetHandler(TableDatasetModel tdm, String sql, Object nameSpace, String dummySQL, int limit)
    {
        this(tdm, sql, nameSpace, dummySQL, limit, false, null);
    }
    
    public VWLargeDataSetHandler(TableDatasetModel tdm, String sql, Object nameSpace, String dummySQL, int limit, boolean isKillable, String killMessage)
    {
        super(tdm, sql, nameSpace, dummySQL, limit, isKillable, killMessage);
    }

    public void initialize(Adapter vwAdapter) throws Exception
    {
        this.vwAdapter = vwAdapter;
        
        // Adding a one-row limit keeps model setup from reading the full result; for dummySQL
        // "select a from t" the setup query is "select a from t limit 1".
        String emptySQL = dummySQL+" limit 1";
        initializeDataSetModel(vwAdapter, emptySQL, null);
    }
    
    public void initialize(Adapter vwAdapter, String countSQL) throws Exception
    {
        // This first call sets up the model with no count query, and the call below repeats the
        // setup with countSQL, so the model is updated twice.
        initialize(vwAdapter);
        String emptySQL = dummySQL+" limit 1";
        initializeDataSetModel(vwAdapter, emptySQL, countSQL);
    }
    
    public void initializeDataSetModel(Adapter vwAdapter, String sql, String countSQL) throws Exception
    {
        // Both settings default to true, so by default the model is filled through
        // updateDataSetModelForHandlerInitialization with a separately obtained adapter.
        if(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.use.new.impl.for.export.initialize", "true")))
        {
            Adapter killableAdapter;
            if(Boolean.parseBoolean(ZDBGlobalSettings.get("coldb.streaming.query.fallback.disable", "true")))
            {
                // vwAdapter must be both a ColDBAdapter and an RptSQLAdapter here, or the casts
                // throw ClassCastException; the new adapter targets the same vwIP and namespace
                // and carries the server-busy error message key.
                killableAdapter =  ColDBAdminUtil.getColDBAdapter(((ColDBAdapter)vwAdapter).vwIP, ((RptSQLAdapter)vwAdapter).getNameSapce(), false, ZDBQueryTableErrorCodes.ZDB_SERVER_BUSY.errorMsgKey, 300L);
            }
            else
            {
                killableAdapter = vwAdapter;
            }
            
            SQLQueryAPI.updateDataSetModelForHandlerInitialization(tdm, sql, countSQL, killableAdapter, true);
        }
        else
        {
            SQLQueryAPI.updateDataSetModel(tdm, sql, countSQL, vwAdapter);
        }
    }
    
    @Override
    public void iterateInBatches(final DataSetIterator ite) throws Exception
    {
        try
        {
            SQLQueryAPI.executeQueryAndStreamResult(sql, this, ite, vwAdapter);
        }
        catch(Exception e)
        {
            // vwAdapter is cleared before the retry, which goes through a new RptSQLAdapter built
            // from nameSpace; an exception from the retry propagates to the caller.
            ColDBQueryAPI.handleExceptionForStreamingExport(e, vwAdapter, req, super.getKillMessage());
            refreshIfQueryTable();
            vwAdapter = null;
            SQLQueryAPI.executeQueryAndStreamResult(sql, this, ite, new RptSQLAdapter(nameSpace));
        }
    }
    
    public void refreshIfQueryTable() throws Exception
    {
        // When both the single id and the list are set, both are refreshed, all with the same req.
        if (qtId != -1) 
        {
    	    ColDBAdminUtil.refreshQueryTable(qtId, req);
        }
        if (qtIds != null)
        {
        	for(int i=0;i<qtIds.size();i++)
        	{
        		ColDBAdminUtil.refreshQueryTable(qtIds.get(i), req);
        	}
        }
    }
    
    public void setQtDetailsForRefresh(ZDBRequest req, long qtId)
    {
        // The two overloads fill separate fields and share req, so calling both keeps both sets of
        // ids for refresh.
        this.req = req;
        this.qtId = qtId;
    }
    
    public void setQtDetailsForRefresh(ZDBRequest req, List<Long> qtIds)
    {
        this.req = req;
        this.qtIds = qtIds;
    }
}

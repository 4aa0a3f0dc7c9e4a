/*
 * Builds the JSON for a chart view in four stages. preProcess turns the request, or the saved
 * analysis for API requests, into a DataObject, checks read permission, resolves the drill-down
 * configuration and extends the cache key. getResponseFromDB picks the chart, sizes it, fetches
 * its data and returns the model's JSON. putResponseInCache stores that JSON directly or hands it
 * to a lazy-load scheduler, and postProcess adds the dynamic-drill key and a new-comments flag.
 * Later stages read fields set by earlier ones (data, dm, dyndrillDet, dbId, ctx, chartModel), so
 * they must run in that order.
 */
package com.zoho.reports.cache.responseCache;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.api.ZDBReportClientAPIUtil;
import com.adventnet.zoho.db.collaboration.ZRCollaborativeAnalyticsAPI;
import com.adventnet.zoho.db.common.ZDBAdditionInfoExceptionImpl;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.CacheConstants;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBContentCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBMetaDataFetchUtil;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.redis.RedisHistogram;
import com.adventnet.zoho.db.redis.RedisQAUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBZIDUtil;
import com.adventnet.zoho.za.AnalysisConfigUtil;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ChartViewController;
import com.adventnet.zoho.za.ChartWebModel;
import com.adventnet.zoho.za.DynDrill.ZADynDrillUtil;
import com.adventnet.zoho.za.ZADOParser;
import com.adventnet.zoho.za.ZADataConstants;
import com.adventnet.zoho.za.ZDBAnalysisUtil;
import com.adventnet.zoho.za.components.MetaComponent;
import com.adventnet.zoho.za.customsort.ZASortConstants;
import com.adventnet.zoho.za.drilldown.DrillDownModel;
import com.adventnet.zoho.za.drilldown.DrillPath;
import com.adventnet.zoho.za.vmfilter.ZAVMFilterUtil;
import com.adventnet.zoho.za.zrmaps.ZRMapUtil;
import com.zoho.reports.analytics.interactions.raf.ZARAFUtil;
import com.zoho.reports.analytics.lazyload.LazyLoadUtil;
import com.zoho.reports.analytics.lazyload.ZALazyLoadScheduler;
import com.zoho.reports.analytics.lazyload.ZATaskConstants;
import com.zoho.reports.analytics.lazyload.threshold.LazyLoadTholdUtil;
import com.zoho.reports.analytics.lazyload.threshold.ThresholdTask;
import com.zoho.reports.analytics.visualization.chart.components.JSMapCompUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ChartResponseProvider extends ResponseProvider implements ZDBMetaDataConstants,ZASortConstants,ZADataConstants,CacheConstants,ZATaskConstants
{

	private static final Logger LOGGER = Logger.getLogger(ChartResponseProvider.class.getName());
    /**
     * Shared by all instances and incremented once for each lazy-load scheduler set up, as that
     * scheduler's sequence argument.
     */
    private static volatile long counter = 0;
	
	/**
	 * Field initializers run after super(...) returns, so the inherited req is already set when
	 * this is read.
	 */
	private final boolean isAPIRequest = Boolean.TRUE.equals(req.getAttribute("ISAPIREQUEST"));
	private long startMilli;
	private DataObject data;
	private ChartContext ctx;
	private DrillDownModel dm;
	/**
	 * Seven slots filled by the dynamic-drill handlers; postProcess reads slot 0 as the DAO key.
	 */
	private Object[] dyndrillDet; 
	private boolean editMode = false;
	private ChartWebModel chartModel;
	private ViewContext viewCtx;
	/**
	 * Taken from column 7 of ZDBDBObject in preProcess and still null before that; postProcess
	 * checks it for null.
	 */
	private Long dbId = null;

	public ChartResponseProvider(ZDBRequest req, HttpServletResponse response, boolean isPregen, ViewContext viewCtx)
	{
		super(req, response, isPregen);
		this.viewCtx = viewCtx;
		startMilli =  System.currentTimeMillis();

	}

	@Override
	public void setObjID(Long objId)
	{
		this.objId = objId;
	}

	@Override
	public void preProcess() throws Exception
	{
		try
		{	
			// Restarts the clock, so every logged and recorded time counts from the start of
			// preprocessing rather than from construction.
			startMilli =  System.currentTimeMillis();
			DataObject baseData ;
			if(isAPIRequest)
			{
				baseData = ZDBMetaDataFetchUtil.getDOForAnalysis(req, objId);
				// Adds the size or colour configuration using columns 3 and 6 of the analysis view
				// row and a fresh "ID" sequence value.
				ZADOParser.DOParser.checkAndAddSizeOrClrConfig(baseData, req, true, ZDBMetaDataUtil.getNextSeqGenValue("ID"), (String)baseData.getFirstRow("ZAAnalysisView").get(3), (String)baseData.getFirstRow("ZAAnalysisView").get(6));
				LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_DOPARSER_TAKEN_TIME MILLI= {0}",(System.currentTimeMillis() - startMilli));
				// Stores the drillInfo criteria through setDrillCritInfo before the
				// DrillDownModel, which also takes req, is built.
				ChartViewController.setDrillCritInfo(req,(String)req.getAttribute("drillInfo"));
				dm = new DrillDownModel(req, baseData);
				data = dm.getDrillDownConfig();
			}
			else
			{
				editMode = req.getBooleanParam("EDITMODE", false);
				req.setAttribute("EDITMODE", editMode);
				req.setAttribute("ISJSCHART",true);
				req.setAttribute("PREGEN", isPregen);

			/** Parsing the request to data Object	**/
				baseData = ZADOParser.getDOfromRequest(req);

				long parseTime = System.currentTimeMillis() - startMilli;
				// Histogram slot 6 records parse time and slot 7 records drill time.
				RedisHistogram.add(6, parseTime);
			
				LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_DOPARSER_TAKEN_TIME MILLI= {0}",(System.currentTimeMillis() - startMilli));
				Long parentID = (Long) baseData.getRow("ZAAnalysisView").get(2);

				/** Validation for Authorization **/
				Row zdbRow = baseData.getRow("ZDBDBObject"); // can be Null
				if(zdbRow!=null){
					Object objID = zdbRow.get(1); // can be Null
					// instanceof also rejects a null id. A missing or new id is checked against
					// the parent and excluded from caching.
					if(objID instanceof Long && !ViewConfig.isNew((Long)objID)) // If Object Id is Null consider as new For consistency.
					{
						setObjID((Long)objID);
						// An existing saved view needs read permission on itself.
						ZDBSecurityAPI.validateIfOperationAllowed((Long)objID, req, "CANREAD"," "+I18NAPI.getValForRequest(req, "zrpt.data.throw_exception.to_see_view"));	
					}
					else
					{
						isCacheable = false;
						ZDBSecurityAPI.validateIfOperationAllowed(parentID, req, "CANREAD"," "+I18NAPI.getValForRequest(req, "zrpt.za.throw_exception.create_rpt"));	
					}
				}

				dm= new DrillDownModel(req,baseData);

				data = dm.getDrillDownConfig(); // can throw Exception

				boolean isLocaleUsed = AnalysisConfigUtil.isLocaleUsed(data,parentID,req);
				req.setAttribute("ISLOCALEUSED",isLocaleUsed);
				req.setAttribute("DATAOBJECT", data);

				// Drill time leaves out parse time: with startMilli 1000, parseTime 40 and now
				// 1100, it records 60.
				long drillTime = System.currentTimeMillis() - (startMilli + parseTime); 
				RedisHistogram.add(7,drillTime);

				LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_DRILL_VALIDATION_TAKEN_TIME MILLI= {0}",(System.currentTimeMillis() - startMilli));
			}
			dbId = (Long) data.getFirstValue("ZDBDBObject",7);
			Map rafCriteriaMap = ZARAFUtil.getValidRAFJSONCriteria(data, req, dbId);
			// When RAF criteria apply and RAF content caching is disabled for this database, the
			// response is not cached.
			if(rafCriteriaMap!=null && ZARAFUtil.isRafContentCacheDisabled(dbId,req)){
			    isCacheable = false;
			}
			/*** Setting Context Details ***/
			Row zaRow = data.getRow("ZAAnalysisView");

			// Allocated even when dynamic drill is off, so postProcess reads a null slot 0 rather
			// than failing.
			dyndrillDet = new Object[7];
			if(ZADynDrillUtil.isDynDrillEnabled(req))
				ChartViewController.dynamicDrillDaoKeyHandler( dm, req, isPregen, data, dyndrillDet);
			if(isCacheable){
				// The cache-key suffix is built from analysis view columns 3, 5 and 6, then the
				// RAF key, then for geo charts a map variant and render mode, for example
				// ":INDIA:VECTOR" or ":DEF:RASTER".
				additionalParams = ":CHTTYPE:" + zaRow.get(3) + ":" + zaRow.get(5) + ":" + zaRow.get(6);
				additionalParams += ZARAFUtil.getRAFCacheKey(rafCriteriaMap, dbId,req);
				if(ZDBAnalysisUtil.getGeoCol(data,false)!=null){
					additionalParams += ":" + ("INDIA".equals(ZRMapUtil.getVariantByLocale(req))?"INDIA":"DEF") +":"+(JSMapCompUtil.isNonWebgLBrowser(req)?"RASTER":"VECTOR");
				}
			}
		}
		catch(Exception e)
		{
			hanldeException(e);
		}
	}
	@Override
	public JSONObject getResponseFromDB() throws Exception {
		try
		{
	/*** Get best Chart ***/
			ctx = ZDBAnalysisUtil.getBestChart(data,req);
			ZARAFUtil.updateRAFCriteriaInChartContext(ctx,data,req);
			if (!editMode && !isAPIRequest) {
				ZAVMFilterUtil.setMinMaxVals(req, data);
			}
			// API requests always use 300x300. Other requests must supply height and width, or
			// getRequiredIntParam fails.
			int height = 300,width = 300; // Default values for Api
			if (!isAPIRequest) {
				height = req.getRequiredIntParam("height");
				width = req.getRequiredIntParam("width");
			}
			ChartViewController.getNsetChartDimensions(req, ctx, dyndrillDet, data, dm, height, width, startMilli, editMode);
			LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_DATA_FETCH_START_TIME MILLI= {0}",(System.currentTimeMillis() - startMilli));
	/***Get View Data Start***/
			MetaComponent metaComp = ZDBAnalysisUtil.getChart(data, ctx);
			LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_DATA_FETCH_END_TIME MILLI= {0}",(System.currentTimeMillis() - startMilli));
			if(ctx.isMapChart() && !isAPIRequest)
			{
				// to retrieve the last saved legend collapse state
				boolean collapseLegend = ctx.getZDBRequest().getBooleanParam("COLLAPSELEGEND", true);
				ctx.addInContext("COLLAPSE_LEGEND", collapseLegend);
			}
			Object jsonData = metaComp.getModel();
	/** Drill suggestion if enabled... **/
			if(ZADynDrillUtil.isDynDrillEnabled(req))
				ChartViewController.suggestDrillCols(req, data, dm, ctx, dyndrillDet);

			chartModel = new ChartWebModel( ctx, jsonData, ctx.getSubGraphType(), dyndrillDet);
			chartModel.legMInfo = ctx.getLegendInfo();
			long cacheTime = System.currentTimeMillis();
			// This time is later passed to the lazy-load scheduler as the cache time.
			chartModel.setCacheTime(cacheTime);
			LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_CREATED_TIME MILLI= {0}",(System.currentTimeMillis() - startMilli));

			if(dm.isDrillAllowedForUsr()){
				chartModel.setDrillInfo(dm.getDrillInfo());
			}
			// The drill path is built only for drillable charts still at drill level 0.
			if(dm.getDrillInfo().isChartDrillable() && dm.getDrillInfo().getDrillLevel () == 0 ) {
				DrillPath dp = new DrillPath(ctx);
				dp.constructDrillInfo();
				chartModel.setChartDrillInfo(dp.getChartDrillInfo());
			}
			LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_DRILL_COMPLETED_TIME MILLI= {0}",(System.currentTimeMillis() - startMilli));
			Long parId  =(Long) data.getFirstValue("ZAAnalysisView",2);
			ChartViewController.consolidateAllMessages(parId,ctx,req);
			// Only live (non-pregenerated) requests with a view context get the model attached.
			if(!isPregen && viewCtx!=null)
			{//setting view model
				viewCtx.setViewModel(chartModel);
			}
			JSONObject chartView = chartModel.getChartView(req);
			return chartView;
		}
		catch(Exception e){
			hanldeException(e);
		}
		return null;
	}
	@Override
	public void putResponseInCache(JSONObject respObj){
		// Null when the request is not cacheable; that null later blocks the non-API cache paths.
		String cacheKey = ZDBContentCacheAPI.iscacheableReq(req)?(String) req.getAttribute("CACHEKEY"):null;
		// API responses go straight to the content cache and never to the lazy loader.
		if(isAPIRequest && ZDBContentCacheAPI.iscacheableReq(req) )
		{
			ZDBContentCacheAPI.putResponseInCache(req, objId, (String)req.getAttribute("CACHEKEY"), cacheGenTime, System.currentTimeMillis()-cacheGenTime, respObj);
		}
		else if( !isAPIRequest ){
			try{
			ZALazyLoadScheduler lazyLoadScheduler = new ZALazyLoadScheduler();
			// When lazy loading is allowed and a threshold is available, caching goes through the
			// scheduler: it receives the cache key and times instead of this method storing the
			// response now.
			if(LazyLoadUtil.isLazyLoadAllowed(req) && LazyLoadTholdUtil.isThresholdAvailable(ctx) ){
				Map attrMap = LazyLoadUtil.getAttributeMap(respObj, req);
				Map	paramsMap = req.getParameterMap();
				Long ownerZUId = ZDBZIDUtil.getZUIDFromDBId(ctx.getDBID(),req);
				lazyLoadScheduler.init(respObj, ctx.getViewId(), ownerZUId, paramsMap, attrMap, ++counter);
				if(cacheKey!=null){
					lazyLoadScheduler.setCacheDetails(cacheKey, chartModel.getCacheTime() , startMilli);
				}
				ThresholdTask tholdTask = LazyLoadUtil.getThresholdTask(ctx,data, respObj);
				lazyLoadScheduler.addTask(tholdTask);
			}
			else if(cacheKey!=null) // if threshold fails...
			{
				ZDBContentCacheAPI.putResponseInCache(req, objId, (String)req.getAttribute("CACHEKEY"), cacheGenTime, System.currentTimeMillis()-cacheGenTime, respObj);
			}
			if(!isPregen && lazyLoadScheduler.hasLazyLoadTask()){
				//Setting client Key
				respObj = lazyLoadScheduler.getViewJSON();
				respObj.put("SEQKEY",lazyLoadScheduler.getSeqKey());
			}
			// Runs whatever tasks were added. Any failure in this block is logged and not
			// rethrown, so lazy-load problems never fail the chart response.
			lazyLoadScheduler.executeAllTask();
			}
			catch(Exception e){
				LOGGER.log(Level.SEVERE, "Exception in lazy loader part", e);
			}
		}
	}

	@Override
	public void postProcess(JSONObject respObj) throws Exception{
		// API responses and null responses skip both additions.
		if(respObj!=null && !isAPIRequest){
			String daoKey = (String)dyndrillDet[0];
			// The DAO key is left out when Redis QA is enabled.
			if(daoKey != null && !RedisQAUtil.isRedisQAEnabled(req)){
				respObj.put("DaoKey", daoKey);
			}
			// The comments flag is added only for a saved view (objId > 0) in a database with
			// commenting enabled. getJSONObject throws if chartMetaInfo is absent.
			if(objId != null && objId > 0 && dbId != null && ZDBSecurityAPI.isCommentingEnabled(dbId, req)) {
				respObj.getJSONObject("chartMetaInfo").put("newComments", ZRCollaborativeAnalyticsAPI.isNewCommentsPresent(objId,Long.valueOf(req.getZUID())));
			}
			long endMilli =  System.currentTimeMillis();
			LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_TOTAL_TIME CHACHE MILLI= {0}",(endMilli - startMilli));
		}
	}
	@Override
	public void setHeaders(){
	}
	@Override
	public void setJsonContentType(){
		// Logs total time measured from startMilli.
		ZDBReportClientAPIUtil.setJSONContentType(response,"ChartView.txt");
		long endMilli =  System.currentTimeMillis();
		LOGGER.log(Level.INFO,"ZR_CHART_DEBUG_CHART_TOTAL_TIME MILLI= {0}",(endMilli - startMilli));
	}
	/**
	 * Logs, then always throws. ZDBException is rethrown as it is, and so is any error during
	 * pregeneration. In live requests, other errors are wrapped with the chart query and
	 * configuration once ctx exists.
	 */
	void hanldeException(Exception e) throws Exception{
		 LOGGER.log(Level.SEVERE, "Stack Trace : ",e);
		 if (e instanceof ZDBException)
		 {
			 throw e;
		 }
		 else
		 {
			 if(!isPregen){
					if(ctx == null)
						throw e;
					else
						throw new ZDBAdditionInfoExceptionImpl("QUERY while isue : "+ctx.getChartQuery()+"\n Data :"+ctx.getZAConfig(),e);
			}
		 	else
				throw e;
		 }
	}
}

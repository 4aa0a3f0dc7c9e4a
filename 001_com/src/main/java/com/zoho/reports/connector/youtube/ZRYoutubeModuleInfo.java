/*
 * Keeps the download state for one YouTube connector module and writes the fetched rows into CSV
 * files in a module directory. It starts a new temp file once the current one reaches a row limit.
 * The constructor loads the stored module status and page number. processAllFields wraps each
 * field definition in a ZRYoutubeFieldInfo keyed by field name. Callers set the directory with
 * addModDir, then call getFileWriter before writeDataHeader, and count each written row with
 * increaseRowCount. fieldsOrderList records the accepted headers in order, so getFieldInfoList
 * returns column attributes in the same order as the CSV columns.
 */
package com.zoho.reports.connector.youtube;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;

public class ZRYoutubeModuleInfo extends ConnectorModuleInfo implements ZRYoutubeConstants
{
	 private static final Logger LOGGER = Logger.getLogger(ZRYoutubeModuleInfo.class.getName());
	
	 /**
	  * The current temp file, its FileWriter and the CSVPrinter wrapping it; setFileWriter
	  * replaces all three together.
	  */
	 File newFile = null;
	 Writer fw = null;
	 CSVPrinter writer = null;
	 String module;
	 File modDir;
	 public int downloadStatus;
	 public int pageNumber; 
	 public int initPageNumber; 
	 ArrayList<String> fieldsOrderList = new ArrayList<String>();
	 /**
	  * Rows written to the current file; closeWriters sets it back to 0, so it restarts with each
	  * new file.
	  */
	 public int rowcount = 0;
	 /**
	  * Static, so a change affects every instance in the JVM.
	  */
	 public static int maxRowsPerFile= 100000;
	 ArrayList <String> headerList = new ArrayList<String>();
	 /**
	  * Set to true each time setFileWriter opens a new file.
	  */
	 public boolean writeHeader = true;
	
	 public ZRYoutubeModuleInfo(ZDBRequest req, long dbId, LinkedHashMap<String, JSONDefaultLoader.Field> fieldMapAll, ArrayList<String> usrSelFields, Object[] modDetArr, String module) throws Exception
	 {
		 super(dbId, usrSelFields, modDetArr, fieldMapAll, req);
		 this.module = module;
		 downloadStatus = getModuleStatus();
		 // pageNumber counts pages from 0 within this run, while initPageNumber keeps the value
		 // stored in the database.
		 pageNumber = 0; 
		 initPageNumber = getPageNumber();
	 }
	 
	 public void processAllFields() throws Exception
	 {
		 // Casting to LinkedHashMap keeps insertion order, so completeFieldsMap is filled in the
		 // order of the field definitions; a map of another type would throw ClassCastException.
		 Iterator<String> ite = ((LinkedHashMap)completeModFields).keySet().iterator();//No I18N
		 while (ite.hasNext()) 
		 {
			 String field = ite.next();
			 JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) ((HashMap) completeModFields).get(field);
			 ZRYoutubeFieldInfo youtubeFieldInfo = new ZRYoutubeFieldInfo(fieldInfo, field);
			 completeFieldsMap.put(field, youtubeFieldInfo);
	   }
	 }
	
	    public int getDownloadStatus()
		{
			 return downloadStatus;
		}
		
		public void setDownloadStatus(int status)
		{
			downloadStatus = status;
		}
		
		/**
		 * Returns one entry per name in fieldsOrderList for the attribute chosen by infoDet: 0
		 * display name, 1 column type, 2 currency format, 3 CRM config, 4 geo role. A name with no
		 * field info gets a placeholder such as "NewUnknownCol", -2L or -1, and any other infoDet
		 * value gives an empty list. Example: with order [a, x], where x is unknown, and infoDet 0
		 * the result is [display name of a, "NewUnknownCol"].
		 */
		@Override
		public ArrayList getFieldInfoList(int infoDet)
		{
			ArrayList list = new ArrayList();
			for(int i = 0; i < fieldsOrderList.size(); i++)
			{
				ConnectorFieldInfo info = getFieldInfo(fieldsOrderList.get(i));
				if(0 == infoDet)
				{
					list.add(info == null ? "NewUnknownCol" : info.getZRDisplayName());//No I18N
				}
				else if(1 == infoDet)
				{
					list.add(info == null ? -2L : info.getZRColumnType().longValue());
				}
				else if(2 == infoDet)
				{
					list.add(info == null ? ZDBSheetFormat.DEFAULT_CURRENCY_INFO : info.getCurrencyFormat());
				}
				else if(4 == infoDet)
				{
					list.add(info == null ? -1 : info.getGeoRole());
				}
				else if(3 == infoDet)
				{
					list.add(info == null ? new Object[7]: info.getCRMConfig());
				}
			}
			return list;
		}
		
		/**
		 * Adds each name once, so the same headers written again after a new file keep their
		 * first-seen order.
		 */
		public void updateFieldOrderList(String fieldName) {
			if(!fieldsOrderList.contains(fieldName))
				fieldsOrderList.add(fieldName);
		}

		/**
		 * Opens a file when none is open or when the current one holds maxRowsPerFile rows. For
		 * example, after 100000 calls to increaseRowCount the next call starts a new file with
		 * rowcount at 0.
		 */
		public CSVPrinter getFileWriter() throws Exception {
			
			if(this.rowcount >= maxRowsPerFile || this.writer == null) { 
				this.setFileWriter();
			}
			return this.writer;
		}
		
		/**
		 * Closes the previous writer first, which also resets rowcount, then creates
		 * module_<random>.csv in modDir; when modDir is null, createTempFile uses the default temp
		 * directory.
		 */
		public void setFileWriter()throws Exception {
			
			this.closeWriters();
			newFile = File.createTempFile(module+"_", ".csv", this.modDir);
			this.fw = new FileWriter(newFile);
			writer = new CSVPrinter(fw);	
			writeHeader = true;
		}
		
		/**
		 * Writes only the headers that match a known field and records them in fieldsOrderList;
		 * unknown names are dropped. The writer must already be open through getFileWriter.
		 */
		public void writeDataHeader( ArrayList <String> dataHeader) throws Exception{
			for(String header : dataHeader) {
				
				ConnectorFieldInfo zcf = this.completeFieldsMap.get(header);
				if(zcf!=null) {
					updateFieldOrderList(header);
					writer.print(header);
				}
			}
			writer.println();
		}
		
		public void addModDir(File modDir) {
			this.modDir = modDir;
		}
		
		public File getModDir() {
			return this.modDir;
		}

		/**
		 * Closes only the underlying FileWriter. A close failure is logged and rethrown before
		 * rowcount is reset.
		 */
		public void closeWriters() throws Exception {
			
			if(fw != null) {
				try {
					this.fw.close();
				}catch(Exception e) {
					LOGGER.log(Level.WARNING, e.getMessage(), e);
					throw e;
				}
			}
			this.rowcount=0;
		}
		
		public void increaseRowCount() {
			
			this.rowcount++;
		}
		public void increasePageNumber() {

			this.pageNumber++;
		}
		
		/**
		 * Returns 0 when the query gives no row; otherwise it parses the string form of the first
		 * value as an int.
		 */
		public int getPageNumber() throws Exception {
			
			 String sql = SQLQueryAPI.getSQLString("ZRGetPageFromYoutubeDownloadInfo",new Object[][]{{"CONNMODINFOID",getModuleInfoId()}});//No I18N
			 ArrayList<Object> pageList = SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(getModuleInfoId()));
			 return pageList != null && pageList.size() > 0 ? Integer.parseInt(pageList.get(0).toString()) : 0;
		}
		
		/**
		 * Returns the in-run counter pageNumber, not the stored initPageNumber.
		 */
		public int getPageCount() {
			return this.pageNumber;
		}

		public void resetPageNumber() {
			
			this.pageNumber = 0;
		}
}

/*
 * Builds per-field metadata for a projects module and stores the user's selected columns.
 * processAllFields turns each raw entry of completeModFields into a ZRZProjectsFieldInfo keyed by
 * field name in completeFieldsMap. updateColDetailsInfoInDB reads that map to pair each selected
 * field with its report column, then writes all pairs in one batch insert.
 */
package com.zoho.reports.connector.zprojects;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * ZRZProjectsModuleInfo.java
 * 
 * This object contains the ModuleInfo of Zoho Projects
 */

public class ZRZProjectsModuleInfo extends ConnectorModuleInfo
{

    public ZRZProjectsModuleInfo(long dbid, ArrayList<String> selFields, Object[] modDetsArr, Object arr, ZDBRequest req) throws Exception
    {
        super(dbid, selFields, modDetsArr, arr, req);
    }
    
    public void processAllFields() throws Exception
    {
    	// completeModFields is treated as a Map from field name to an Object[] of field info, and
    	// each value is passed unchanged to the field constructor.
    	Iterator<String> ite=( (Map)completeModFields).keySet().iterator();
    	while(ite.hasNext())
    	{
    		String field=ite.next();
    		Object[] fieldInfo=(Object[])((Map)completeModFields).get(field);
    		String module = this.getModuleString();
    		ZRZProjectsFieldInfo zpfi=(ZRZProjectsFieldInfo)new ZRZProjectsFieldInfo(module,field,fieldInfo); 
    		this.completeFieldsMap.put(field,zpfi);
    	}
    }

    public void updateColDetailsInfoInDB() throws Exception 
    {
        ArrayList<Object[]> colDetInfo=new ArrayList<Object[]>();
        ArrayList<Object[]> vc=ZDBCacheAPI.getConfig(getObjId(),req).viewCols;
        for(int i=0;i<usrSelFields.size();i++)
        {
            String uniqueName=this.usrSelFields.get(i);

            ConnectorFieldInfo cfi=this.completeFieldsMap.get(uniqueName);
            if(cfi != null)
            {
                Long fieldType= cfi.getZRColumnType();
                // Fields whose column type is -2 are left out, as are selected names that have no
                // entry in completeFieldsMap.
                if(fieldType != -2)
                {
                    Object[] colDetArr=new Object[2];
                    // The column detail is looked up by display name among the view's cached
                    // columns.
                    colDetArr[0]=ConnectorUtil.getZDBColumnDet(cfi.getZRDisplayName(),vc,0);
                    colDetArr[1]=uniqueName;
                    colDetInfo.add(colDetArr);
                }
            }
        }
        // No insert is issued when no field qualifies.
        if(colDetInfo.size() >0 )
        {
            SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails", new Object[][]{{"COLINFO",colDetInfo}}, null);
        }
        
    }
}

/*
 * Adds a legend style property for a new chart view to a DataObject when it has none.
 * addLegendStyle looks for a "chart.legend.style" double row, finds or adds the view's
 * property-set row, gets an instance id from ZDBPropSet and adds the value 1, then rebuilds the
 * context's property context. The two helpers only add rows to the given DataObject.
 */
package com.zoho.reports.analytics.visualization.chart.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ZAUIConstants;
import com.adventnet.zoho.za.propset.PropertyContext;
import com.adventnet.zoho.za.propset.ZDBPropSet;

import java.util.HashMap;

public class DAOUtil implements ZAUIConstants
{
    public static Row addPropSetRow(DataObject data, Object viewId) throws DataAccessException
    {
      Row zaPropSetRow = new Row("ZAPropertySet");
      // Only column 3, the view id, is set here.
      zaPropSetRow.set(3, viewId);
      data.addRow(zaPropSetRow);
      return zaPropSetRow;
    }
    
    public static void addDoublePropRow(DataObject dao ,Object instId,String propName,Double propVal) throws DataAccessException{
      Row zaDoubleProp=new Row("ZADoubleProp");
      zaDoubleProp.set(1,instId);
      zaDoubleProp.set(2,propName);
      zaDoubleProp.set(3,propVal);
      dao.addRow(zaDoubleProp);
    }

    public static void addLegendStyle(DataObject dao,ChartContext ctx)throws Exception{

      if(ViewConfig.isNew(ctx.getViewId())){
        // Any existing legend style row, whatever its instance, skips the whole step.
        Row legStyleProp = dao.getRow("ZADoubleProp",new Criteria(new Column("ZADoubleProp","PROPNAME"),"chart.legend.style",0));

        if(legStyleProp == null){
          // The view id comes from the first ZAAnalysisView row in dao, not from ctx.
          Object viewId = dao.getFirstValue("ZAAnalysisView",1);
          Row propSetRow = dao.getRow("ZAPropertySet", new Criteria(new Column("ZAPropertySet","VIEWID"), viewId, 0));
          
          // An existing property set for the view is reused, so a second one is never added.
          if (propSetRow == null) {
      			propSetRow = addPropSetRow(dao,viewId);
          }

          Object propSetId = propSetRow.get(1);
          HashMap<String, Object> instKeyVsIdMap = new HashMap<String, Object>();
          Object doubleInstID=ZDBPropSet.getSurrogateKeyAsID((WritableDataObject)dao,"static",propSetId,instKeyVsIdMap);
          addDoublePropRow(dao,doubleInstID,"chart.legend.style",new Double(1));

          // Runs only after the new rows are in dao.
          ctx.setPropContext(new PropertyContext(ctx, dao, ctx.getDBID()));
        }
      }
    }
}

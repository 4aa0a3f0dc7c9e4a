package com.adventnet.zoho.payments;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.zoho.reports.sql.constants.ZDBGETUSERADDONDETAILS;

import java.util.Iterator;

/**
 * One add-on a user holds: a row of ZDBGetUserAddOnDetails (ZDBUserAddOns).
 */
public class UserAddOnConfig
{
    private final long addOnId;
    private final long addOnPlanId;
    private final long quantity;
    private final long addOnRows;
    private final double userAddOnCost;

    public UserAddOnConfig(Object[] addOn) throws Exception
    {
        this.addOnId = ZDBPaymentUtil.getLongValueFromArray(addOn, ZDBGETUSERADDONDETAILS.ADDONID);
        this.addOnPlanId = ZDBPaymentUtil.getLongValueFromArray(addOn, ZDBGETUSERADDONDETAILS.ADDONPLANID);
        this.quantity = ZDBPaymentUtil.getLongValueFromArray(addOn, ZDBGETUSERADDONDETAILS.QUANTITY);
        this.addOnRows = quantity * ZDBPaymentUtil.getLongValueFromArray(addOn, ZDBGETUSERADDONDETAILS.ADDON_NO_OF_ROWS);
        this.userAddOnCost = quantity * getAddOnCost(addOnPlanId);
    }

    /** The price of one unit of the add-on plan (ZDBAddOn.COST), 0 when it is not listed. */
    private static double getAddOnCost(long addOnPlanId) throws Exception
    {
        DataObject addOns = DataAccess.get("ZDBAddOn", new Criteria(new Column("ZDBAddOn", "ADDONPLANID"), addOnPlanId, 0));
        Iterator<Row> rows = addOns.getRows("ZDBAddOn");
        Object cost = rows.hasNext() ? rows.next().get("COST") : null;
        return cost instanceof Number ? ((Number) cost).doubleValue() : 0.0D;
    }

    public Long getAddOnId()
    {
        return addOnId;
    }

    public Long getAddOnPlanId()
    {
        return addOnPlanId;
    }

    /** The rows the add-on adds: its quantity times the rows of one unit. */
    long getAddOnRows()
    {
        return addOnRows;
    }

    public double getUserAddOnCost()
    {
        return userAddOnCost;
    }
}

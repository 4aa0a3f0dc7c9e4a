package com.adventnet.zoho.db.onpremise.payments;

import com.adventnet.zoho.db.onpremise.payments.ZROPLicenseConstants.DataType;

/**
 * A parameter of the licence's ZROP module: its name, the slot of the plan array it fills and how
 * its value is read.
 */
public class ZropParamDetails
{
    private final String zropParam;
    private final int objArrayIndex;
    private final DataType dataType;

    public ZropParamDetails(String zropParam, int objArrayIndex, DataType dataType)
    {
        this.zropParam = zropParam;
        this.objArrayIndex = objArrayIndex;
        this.dataType = dataType;
    }

    public String getZropParam()
    {
        return zropParam;
    }

    public int getObjArrayIndex()
    {
        return objArrayIndex;
    }

    public DataType getDataType()
    {
        return dataType;
    }
}

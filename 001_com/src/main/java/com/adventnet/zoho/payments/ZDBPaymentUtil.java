package com.adventnet.zoho.payments;

import com.adventnet.zoho.db.api.ClientAPIRequest;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.zoho.store.util.StoreAPI;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Reading the plan array (ZDBPaymentAPI.getUserPlanAsArray), whose slots hold numbers of any width
 * (SUM gives decimals), flags as numbers or booleans, or null for nothing; and the store's trials.
 */
public class ZDBPaymentUtil implements ZDBPricingConstants
{
    private static Object get(Object[] arr, int index)
    {
        return arr != null && index < arr.length ? arr[index] : null;
    }

    public static boolean getBooleanValueFromArray(Object[] arr, int index)
    {
        Object value = get(arr, index);
        if(value instanceof Boolean)
        {
            return (Boolean) value;
        }
        if(value instanceof Number)
        {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public static long getLongValueFromArray(Object[] arr, int index)
    {
        Object value = get(arr, index);
        return value instanceof Number ? ((Number) value).longValue() : value != null ? Long.parseLong(value.toString().trim()) : 0L;
    }

    public static int getIntValueFromArray(Object[] arr, int index)
    {
        return (int) getLongValueFromArray(arr, index);
    }

    public static long getDoubleToLongValueFromArray(Object[] arr, int index)
    {
        Object value = get(arr, index);
        return value instanceof Number ? (long) ((Number) value).doubleValue() : value != null ? (long) Double.parseDouble(value.toString().trim()) : 0L;
    }

    public static int getDoubleToIntValueFromArray(Object[] arr, int index)
    {
        return (int) getDoubleToLongValueFromArray(arr, index);
    }

    /** A request acting as the current user. */
    public static ZDBRequest getDummyRequest()
    {
        return ZDBRequest.getDummyRequest(ZDBSecurityAPI.getFullName(), ZDBSecurityAPI.getEmailId(), "", ZDBSecurityAPI.getZUID());
    }

    /** The plan's name in the user's language (key zdb.pricing.plan.<name>), else the name itself. */
    public static String geti18nPlanName(ClientAPIRequest req, String planName)
    {
        String key = "zdb.pricing.plan." + planName.toLowerCase().replace(" ", "");
        String value = I18NAPI.get(req).g(key);
        return value == null || value.equals(key) ? planName : value;
    }

    /**
     * Asks the store for a trial of the days given for an integration; the store grants none, so
     * this throws STORE_REQUEST_REFUSED.
     */
    public static void enableTrialForIntegUser(int days, String service, long zuId, ZDBRequest req, boolean isExtension) throws Exception
    {
        Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
        JSONObject resp = StoreAPI.startTrial(String.valueOf(zsoId), String.valueOf(ZOHO_REPORTS_SERVICE_ID), String.valueOf(zuId), service, days);
        throwIfRefused(resp, service);
    }

    static void throwIfRefused(JSONObject resp, String what) throws ZDBException
    {
        if(!"success".equals(resp.optString("result")))
        {
            throw new ZDBException(ZDBPaymentErrorCodes.STORE_REQUEST_REFUSED, new Object[]{what}, resp.optString("reason"));
        }
    }

    /** The date, read in one format, moved on by the days given and written in another. */
    public static String getExtendedTrialDate(String date, String inFormat, long days, String outFormat) throws Exception
    {
        Date from = new SimpleDateFormat(inFormat).parse(date);
        return new SimpleDateFormat(outFormat).format(new Date(from.getTime() + days * 86400000L));
    }
}

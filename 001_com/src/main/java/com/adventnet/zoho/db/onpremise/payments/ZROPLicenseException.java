/*
 * Carries a ZROPReason beside the cause; the message is the reason's name, or "null" when the
 * reason is null.
 */
package com.adventnet.zoho.db.onpremise.payments;

/**
 * The licence could not be read or built.
 */
public class ZROPLicenseException extends Exception
{
    private final ZROPLicenseConstants.ZROPReason reason;

    public ZROPLicenseException(ZROPLicenseConstants.ZROPReason reason, Throwable cause)
    {
        super(String.valueOf(reason), cause);
        this.reason = reason;
    }

    public ZROPLicenseConstants.ZROPReason getReason()
    {
        return reason;
    }
}

package com.adventnet.zoho.db.onpremise.payments;

import java.io.File;

/**
 * The kinds and states of the on-premise licence that ZROPLicense reads from the licence file.
 */
public interface ZROPLicenseConstants
{
    /** Information kept about the licence that was replaced: oldEdition and oldLicType. */
    String OLD_LICENSE_PROPERTIES = System.getProperty("user.dir") + File.separator + ".." + File.separator + "conf" + File.separator + "oldLicenseInfo.properties";

    /** Why a licence could not be read. */
    enum ZROPReason
    {
        OTHER
    }

    enum Edition
    {
        Professional, Personal;

        public String getI18nKey()
        {
            return "zrop.license.edition." + name().toLowerCase();
        }
    }

    /** R registered, E extended, F free, T trial. */
    enum LicenseType
    {
        R, E, F, T;

        public String getI18nKey()
        {
            return "zrop.license.type." + name().toLowerCase();
        }
    }

    enum LicenseState
    {
        Stable, Expired, Violated
    }

    enum ExpiryState
    {
        Clear, Reminder, Warning, Critical, VeryCritical
    }

    /** The message shown when the licence of an edition has expired. */
    enum ExpiryMessageForEdition
    {
        Default, Professional, Personal;

        public String getMsgI18NKey(LicenseType licType)
        {
            return getDefaultMsgKey() + "." + name().toLowerCase() + "." + licType.name().toLowerCase();
        }

        public String getDefaultMsgKey()
        {
            return "zrop.license.expired.msg";
        }

        public String getNote(LicenseType licType)
        {
            return getDefaultNote() + "." + name().toLowerCase() + "." + licType.name().toLowerCase();
        }

        public String getDefaultNote()
        {
            return "zrop.license.expired.note";
        }
    }

    /** How a parameter of the licence's ZROP module is read. */
    enum DataType
    {
        Integer, Long, Boolean
    }
}

package com.adventnet.zoho.db.onpremise.payments;

import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;

/**
 * Runs every 10 minutes (ZROPInitialSetup schedules it as LicenseViolatorTrackTask): checks the
 * server's usage against the licence again, which mails the admin of a violation or expiry.
 */
public class ZROPLicenseViolationCheckSchedulerTask extends ZRTask
{
    @Override
    public void executeTask(TaskContext taskContext) throws Exception
    {
        ZROPLicense license = ZROPLicense.getInstance();
        if(license == null)
        {
            throw new ZROPLicenseException(ZROPLicenseConstants.ZROPReason.OTHER, null);
        }
        license.validateLicense();
    }
}

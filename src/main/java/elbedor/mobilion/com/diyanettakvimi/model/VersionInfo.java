package elbedor.mobilion.com.diyanettakvimi.model;

import elbedor.mobilion.com.diyanettakvimi.util.VersionInfoModel;

/**
 * The newest app version as MobilionService reports it.
 */
public class VersionInfo extends VersionInfoModel {

    public String getVersionNo() {
        return versionNo;
    }

    public boolean isForceForUpdate() {
        return forceForUpdate;
    }
}

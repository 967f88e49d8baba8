/*
 * Serializable pair of a version string, default "1.0", and a boolean flag, default false.
 */
package elbedor.mobilion.com.diyanettakvimi.util;

import java.io.Serializable;

public class VersionInfoModel implements Serializable {

    private static final long serialVersionUID = 263168438379370160L;

    public String versionNo = "1.0";
    public boolean forceForUpdate = false;

}

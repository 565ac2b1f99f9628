/*
 * Holds one static API environment index and maps it to a host name through BASE_HOST; the index
 * is ENVIRONMENT_RELEASE until resetApiVersion changes it.
 */
package com.britetro.littlebud.lib.net;

public class ServerHostManager {

    public static final int ENVIRONMENT_BETA_DEV       = 0;
    public static final int ENVIRONMENT_BETA_TEST      = 1;
    public static final int ENVIRONMENT_RELEASE_PRE    = 2;
    public static final int ENVIRONMENT_RELEASE        = 3;

    // Indexed by the ENVIRONMENT_* constants.
    private static final String[] BASE_HOST = {"api.dev.service.example", "apio.test.service.example", "api.pre.service.example", "api.service.example"};

    private static int sCurrApiVersion = ENVIRONMENT_RELEASE;

    /**
     * apiVersion is stored without a check, so values outside 0-3 make later getServerHost calls
     * throw ArrayIndexOutOfBoundsException.
     */
    public static void resetApiVersion(int apiVersion) {
        sCurrApiVersion = apiVersion;
    }

    public static String getServerHost() {
        return BASE_HOST[sCurrApiVersion];
    }
}

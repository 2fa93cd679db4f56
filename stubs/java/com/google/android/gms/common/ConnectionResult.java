package com.google.android.gms.common;

/**
 * Stand-in for Play services' result codes, with the values the real library uses.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    private ConnectionResult() {
    }
}

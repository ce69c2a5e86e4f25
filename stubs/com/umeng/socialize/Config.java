// Stand-in for the Umeng share SDK's Config (com.umeng.socialize), which no registry serves.
package com.umeng.socialize;

public class Config {
    /** Whether the SDK logs its debugging output. */
    public static boolean DEBUG = false;
}

// Stand-in for com.crashlytics.android.Crashlytics (Fabric crash reporting kit): the crash
// reporting service is not rebuilt, so this kit reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}

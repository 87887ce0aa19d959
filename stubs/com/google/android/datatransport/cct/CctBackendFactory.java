// Small stand-in for Android Transport class com.google.android.datatransport.cct.CctBackendFactory, with only the members this project calls.
package com.google.android.datatransport.cct;

/** The backend factory that manifest meta-data names; built through its public no-arg constructor. */
public class CctBackendFactory {
}

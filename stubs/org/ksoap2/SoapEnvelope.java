/*
 * Replacement of the ksoap2-android library, which no registry here serves: only what the app
 * calls, written for it.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version this replacement writes and reads. */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}

/*
 * Replacement of the ksoap2-android library, which no registry here serves: only what the app
 * calls, written for it.
 */
package org.ksoap2.serialization;

/** Once registered, byte[] property values go out as base64 text. */
public class MarshalBase64 {

	/**
	 * Here registering only sets the envelope's base64 flag, whereas ksoap2 adds byte[] type
	 * mappings to the envelope.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64 = true;
	}
}

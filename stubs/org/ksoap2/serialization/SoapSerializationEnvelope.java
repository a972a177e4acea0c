/*
 * Replacement of the ksoap2-android library, which no registry here serves: only what the app
 * calls, written for it. The XML is written and read with the platform's serializer and parser.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Properties are written in the operation's namespace when set, unqualified otherwise. */
	public boolean dotNet;

	/** The reply body: a SoapObject whose properties are the reply's elements. */
	public Object bodyIn;

	SoapObject bodyOut;
	boolean base64;

	/**
	 * The version is ignored in this stub; in ksoap2 it picks the SOAP namespaces used.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The reply's value: the first property of the reply body, null when it has none. */
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	/** The request as a SOAP 1.1 envelope. */
	public String write() throws IOException {
		StringWriter out = new StringWriter();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(out);
		xml.startDocument("UTF-8", null);
		xml.setPrefix("soap", ENV);
		xml.setPrefix("n0", bodyOut.namespace);
		xml.startTag(ENV, "Envelope").startTag(ENV, "Body").startTag(bodyOut.namespace, bodyOut.name);
		String propertyNamespace = dotNet ? bodyOut.namespace : "";
		for (int i = 0; i < bodyOut.names.size(); i++) {
			Object value = bodyOut.values.get(i);
			// No xsi:type attribute is written here, unlike ksoap2, which types each property
			// unless implicitTypes is set.
			xml.startTag(propertyNamespace, bodyOut.names.get(i));
			if (value instanceof byte[]) {
				if (!base64) {
					throw new IOException("Cannot serialize byte[] without MarshalBase64");
				}
				xml.text(Base64.encode((byte[]) value));
			} else if (value != null) {
				xml.text(value.toString());
			}
			xml.endTag(propertyNamespace, bodyOut.names.get(i));
		}
		xml.endTag(bodyOut.namespace, bodyOut.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		xml.endDocument();
		return out.toString();
	}

	/** Reads a reply envelope into bodyIn; a SOAP fault is thrown as an IOException. */
	public void read(InputStream in) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			while (parser.next() != XmlPullParser.START_TAG || !parser.getName().equals("Body")) {
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					throw new IOException("No SOAP body in the reply");
				}
			}
			parser.nextTag();
			Object body = readElement(parser);
			// This stub throws the fault, while ksoap2 keeps it as a SoapFault in bodyIn for
			// getResponse to throw.
			if (parser.getName().equals("Fault")) {
				Object reason = ((SoapObject) body).getProperty("faultstring");
				throw new IOException("SOAP fault: " + reason);
			}
			bodyIn = body;
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	/** The element at the parser: its text, or a SoapObject of its child elements. */
	private static Object readElement(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				element.addProperty(parser.getName(), readElement(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (element.getPropertyCount() > 0) {
			return element;
		}
		// Text comes back as a String, where ksoap2 gives a SoapPrimitive.
		return text.length() > 0 ? text.toString() : new SoapObject(element.namespace, "anyType");
	}
}

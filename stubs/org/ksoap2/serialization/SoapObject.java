/*
 * Replacement of the ksoap2-android library, which no registry here serves: only what the app
 * calls, written for it.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A named element with ordered properties. A property's value is its text, a nested SoapObject,
 * or, in a request, a byte[]. An empty element of a reply is a SoapObject named anyType.
 */
public class SoapObject {

	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name, or null when there is none. */
	public Object getProperty(String name) {
		// An unknown name returns null here, unlike ksoap2, where getProperty(String) throws a
		// RuntimeException.
		int index = names.indexOf(name);
		return index < 0 ? null : values.get(index);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++) {
			Object value = values.get(i);
			text.append(names.get(i)).append('=')
					.append(value instanceof byte[] ? "byte[" + ((byte[]) value).length + "]" : value)
					.append("; ");
		}
		return text.append('}').toString();
	}
}

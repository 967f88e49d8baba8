// A small stand-in for the ksoap2 library (not served by Maven), written for this project from
// SoapService's calls only.
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * An XML element of a SOAP message: a name in a namespace and its ordered child properties. A
 * property's value is a nested SoapObject or, for a leaf element, its text.
 */
public class SoapObject {

    final String namespace;
    final String name;
    final ArrayList<String> names = new ArrayList<String>();
    final ArrayList<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** The first property of that name; a RuntimeException when there is none, as in ksoap2. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return values.get(index);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public String getPropertyAsString(String name) {
        return getProperty(name).toString();
    }
}

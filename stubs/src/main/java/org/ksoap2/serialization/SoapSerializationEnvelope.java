// A small stand-in for the ksoap2 library (not served by Maven), written for this project from
// SoapService's calls only.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A SOAP 1.1 envelope: writes the outgoing SoapObject as the request and reads the reply's body
 * into nested SoapObjects ({@link #bodyIn}).
 */
public class SoapSerializationEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Set by the app for a .NET service; the request is always written in that style. */
    public boolean dotNet;

    /** The first element inside the reply's Body, e.g. UlkelerResponse. */
    public Object bodyIn;

    private SoapObject bodyOut;

    /** Only {@link org.ksoap2.SoapEnvelope#VER11} is supported, so the version is not kept. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The request document (UTF-8), used by the transport. */
    public byte[] createRequestData() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.names.size(); i++) {
            String name = bodyOut.names.get(i);
            xml.append('<').append(name).append('>')
                    .append(escape(String.valueOf(bodyOut.values.get(i))))
                    .append("</").append(name).append('>');
        }
        xml.append("</").append(bodyOut.name).append('>');
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString().getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Reads a reply into {@link #bodyIn}. A SOAP Fault throws an IOException carrying its
     * faultstring.
     */
    public void parseResponse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);

        while (parser.next() != XmlPullParser.START_TAG
                || !(ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the reply");
            }
        }
        parser.nextTag();
        boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
        SoapObject body = read(parser, new StringBuilder());
        if (fault) {
            throw new IOException(body.getPropertyAsString("faultstring"));
        }
        bodyIn = body;
    }

    /**
     * Reads the element at the parser up to its end tag. Child elements with children of their
     * own become SoapObjects, the others their text; this element's own text goes to text.
     */
    private static SoapObject read(XmlPullParser parser, StringBuilder text)
            throws XmlPullParserException, IOException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                StringBuilder childText = new StringBuilder();
                SoapObject child = read(parser, childText);
                object.addProperty(name, child.getPropertyCount() > 0 ? child : childText.toString());
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply");
            }
        }
        return object;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

// A small stand-in for the ksoap2 library (not served by Maven), written for this project from
// SoapService's calls only.
package org.ksoap2;

/**
 * SOAP envelope versions. Only SOAP 1.1 is spoken by this stand-in.
 */
public class SoapEnvelope {

    /** SOAP 1.1, the value ksoap2 gives it. */
    public static final int VER11 = 110;
}

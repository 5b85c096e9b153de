package ir.soldafen.mahansocial.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * The host name check that the app's file downloads set on HTTPS connections: it accepts every host name, as its
 * name says.
 */
public class NullHostNameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}

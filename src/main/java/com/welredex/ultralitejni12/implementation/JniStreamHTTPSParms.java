/*
 * Extends the HTTP stream parameters with a certificate name, company, unit and
 * trusted-certificates file, using 443 as the default port. appendOptions writes the inherited
 * host, URL suffix, buffer size and port options first and then the four certificate options.
 * toString repeats the parent's wrapping with a "stream=https{" prefix in place of "stream=http{".
 * The certificate getters and setters store and return the values as given, apart from the
 * trimming done in setTrustedCertificates.
 */
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.StreamHTTPSParms;
import com.welredex.ultralitejni12.ULjException;

/**
 * HTTPS stream parameters, adding the certificate options to the HTTP ones.
 */
class JniStreamHTTPSParms extends JniStreamHTTPParms implements StreamHTTPSParms {

    // Protocol constants
    private static String STREAM_HTTPS_CERTIFICATE_NAME = "certificate_name";
    private static String STREAM_HTTPS_CERTIFICATE_COMPANY = "certificate_company";
    private static String STREAM_HTTPS_CERTIFICATE_UNIT = "certificate_unit";
    private static String STREAM_HTTPS_TRUSTED_CERTIFICATES = "trusted_certificates";

    // Default values
    private static final int DEFAULT_HTTPS_PORT = 443;

    // StreamHTTPSParms fields
    private String _company = null;
    private String _name = null;
    private String _unit = null;
    private String _trusted_certs_file = null;

    public JniStreamHTTPSParms() {
        // With 443 as the instance default, port 443 is left out of the options and any other port
        // is written.
        super(DEFAULT_HTTPS_PORT);
    }

    // The specific certificate params
    public final String getCertificateCompany() {
        return _company;
    }

    public final String getCertificateName() {
        return _name;
    }

    public final String getCertificateUnit() {
        return _unit;
    }

    public final String getTrustedCertificates() {
        return _trusted_certs_file;
    }

    // Certificate params setters
    public final void setCertificateCompany(String certificate_company) {
        _company = certificate_company;
    }

    public final void setCertificateName(String certificate_name) {
        _name = certificate_name;
    }

    public final void setCertificateUnit(String certificate_unit) {
        _unit = certificate_unit;
    }

    // A blank file name is stored as null
    public void setTrustedCertificates(String filename) throws ULjException {
        if (filename != null) {
            // A name that is not blank is stored with its surrounding whitespace removed.
            filename = filename.trim();
            if (filename.length() == 0) {
                filename = null;
            }
        }
        _trusted_certs_file = filename;
    }

    protected void appendOptions(StringBuffer url) {
        // The inherited options come first, so the certificate options always follow host, suffix,
        // buffer size and port.
        super.appendOptions(url);
        JniSyncProfile.appendStringOption(url, STREAM_HTTPS_CERTIFICATE_NAME, getCertificateName());
        JniSyncProfile.appendStringOption(url, STREAM_HTTPS_CERTIFICATE_COMPANY, getCertificateCompany());
        JniSyncProfile.appendStringOption(url, STREAM_HTTPS_CERTIFICATE_UNIT, getCertificateUnit());
        JniSyncProfile.appendStringOption(url, STREAM_HTTPS_TRUSTED_CERTIFICATES, getTrustedCertificates());
    }

    /**
     * Overridden in full because calling the parent's toString would write the http prefix.
     */
    public String toString() {
        StringBuffer url = new StringBuffer();
        url.append("stream=https{");
        appendOptions(url);
        url.append('}');
        return url.toString();
    }

}

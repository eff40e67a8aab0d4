package com.welredex.ultralitejni12;

/**
 * StreamHTTPSParms contains the parameters that the SQL Anywhere client uses
 * to try to connect to a MobiLink server through a Web server using https.
 *
 * @see com.welredex.ultralitejni12.SyncParms
 */
public interface StreamHTTPSParms extends StreamHTTPParms
{
    /**
     * Retrieve the certificate company name
     *
     * @return String certificate company
     */
    String getCertificateCompany();


    /**
     * Retrieve the certificate name
     *
     * @return String certificate name
     */
    String getCertificateName();


    /**
     * Retrieve the certificate unit name
     *
     * @return String certificate unit name
     */
    String getCertificateUnit();


    /**
     * Retrieve the trusted certificate name
     *
     * @return String trusted certificate
     */
    String getTrustedCertificates();


    /**
     * Sets the certificate company name.
     *
     * @param certificateCompany certificate company name
     * @see     StreamHTTPSParms#getCertificateCompany
     */
    void setCertificateCompany( String certificateCompany );


    /**
     * Sets the certificate name.
     *
     * @param certificateName certificate name
     * @see     StreamHTTPSParms#getCertificateName
     */
    void setCertificateName( String certificateName );


    /**
     * Set the certificate unit name.
     *
     * @param certificateUnit certificate organization unit name
     * @see StreamHTTPSParms#getCertificateUnit
     */
    void setCertificateUnit( String certificateUnit );


    /**
     * Set the trusted certificates value with the name of a trusted certificates file.
     *
     * @param trustedCertificates file name of the trusted certificate
     * @throws ULjException if the trusted certificates value is rejected
     * @see     StreamHTTPSParms#getTrustedCertificates
     */
    void setTrustedCertificates( final String trustedCertificates ) throws ULjException;

}

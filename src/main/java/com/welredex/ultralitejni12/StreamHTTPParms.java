package com.welredex.ultralitejni12;

/**
 * StreamHTTPParms contains the parameters that the SQL Anywhere client uses
 * to try to connect to a MobiLink server through a Web server using http.
 *
 * <p>The parameters are the host name of the Web server, for example
 * <code>webhost.example</code>, the port number of the Web server,
 * the URL suffix the Web server uses to forward the request to the
 * MobiLink server, and the output buffer size.</p>
 *
 * @see com.welredex.ultralitejni12.SyncParms
 */
public interface StreamHTTPParms
{
    /**
     * Retrieve the host name for the stream
     * @return String a host name
     */
    String getHost();


    /**
     * Retrieve the outgoing buffer size for the stream.
     * @return integer values
     */
    int getOutputBufferSize();


    /**
     * Retrieve the port number to use for the Web server
     * @return integer values
     */
    int getPort();


    /**
     *  Retrieve the URL suffix value
     *  @return string value
     */
    String getURLSuffix();


    /**
     * Set the host name for the HTTP stream
     *
     * @param host a host name
     * @see         StreamHTTPParms#getHost
     */
    void setHost(final String host);


    /**
     * Sets the outgoing buffer size for the stream.
     *
     * @param outgoingBufferSize Set the outgoing buffer size.
     */
    void setOutputBufferSize(int outgoingBufferSize);


    /**
     * Set the port number to use for the Web server
     *
     * @param portNum port number
     * @see           StreamHTTPParms#getPort
     */
    void setPort(int portNum);


    /**
     * Set the URL suffix value
     *
     * @param urlSuffix URL suffix
     */
    void setURLSuffix(final String urlSuffix);

}

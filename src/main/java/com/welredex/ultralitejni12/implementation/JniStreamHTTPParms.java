/*
 * Holds the host, URL suffix, port and output buffer size for an HTTP stream and renders them as
 * an option string of the form "stream=http{...}". toString writes the prefix and closing brace
 * and calls appendOptions between them, which a subclass can override to add its own options after
 * these. The option formatting is done by JniSyncProfile helpers. The default port is stored per
 * instance by the constructor, so a subclass can pass its own default and still have the port left
 * out when it is unchanged.
 */
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.StreamHTTPParms;

/**
 * HTTP stream parameters, rendered as a "stream=http{...}" option string.
 */
class JniStreamHTTPParms implements StreamHTTPParms {

    // Protocol constants
    protected static String STREAM_HTTP_HOST = "host";
    protected static String STREAM_HTTP_PORT = "port";
    protected static String STREAM_HTTP_URL_SUFFIX = "url_suffix";
    protected static String STREAM_HTTP_BUFFER_SIZE = "buffer_size";
    protected static String STREAM_HTTP_TIMEOUT = "timeout";

    // Default values
    private static final int DEFAULT_PORT = 80;
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    // StreamHTTPParms fields
    private String _host;
    private String _url_suffix;
    private int _default_port;
    private int _port;
    private int _output_buffer_size;

    JniStreamHTTPParms() {
        this(DEFAULT_PORT);
    }

    JniStreamHTTPParms(int default_port) {
        _default_port = default_port;
        // The port starts equal to the default, so it is not written until setPort changes it.
        _port = default_port;
        // The buffer size also starts at its default and is left out until changed.
        _output_buffer_size = DEFAULT_BUFFER_SIZE;
    }

    // Buffer size and port are only written when they differ from the defaults
    protected void appendOptions(StringBuffer url) {
        JniSyncProfile.appendStringOption(url, STREAM_HTTP_HOST, getHost());
        JniSyncProfile.appendStringOption(url, STREAM_HTTP_URL_SUFFIX, getURLSuffix());
        if (_output_buffer_size != DEFAULT_BUFFER_SIZE) {
            JniSyncProfile.appendIntOption(url, STREAM_HTTP_BUFFER_SIZE, getOutputBufferSize());
        }
        // The check uses the instance default, not DEFAULT_PORT; with a default of 443 and port
        // 443 nothing is written, while port 80 is written.
        if (_port != _default_port) {
            JniSyncProfile.appendIntOption(url, STREAM_HTTP_PORT, getPort());
        }
    }

    public String getHost() {
        return _host;
    }

    public int getOutputBufferSize() {
        return _output_buffer_size;
    }

    public int getPort() {
        return _port;
    }

    public String getURLSuffix() {
        return _url_suffix;
    }

    public void setHost(String host) {
        _host = host;
    }

    public void setOutputBufferSize(int buffer_size) {
        _output_buffer_size = buffer_size;
    }

    public void setPort(int port_number) {
        _port = port_number;
    }

    public void setURLSuffix(String url_suffix) {
        _url_suffix = url_suffix;
    }

    public String toString() {
        StringBuffer url = new StringBuffer();
        url.append("stream=http{");
        // appendOptions is called through the object, so a subclass override adds its options
        // inside these braces.
        appendOptions(url);
        url.append('}');
        return url.toString();
    }

}

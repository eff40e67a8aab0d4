/*
 * Holds the options for one synchronization and renders them as a semicolon-separated option
 * string. Setters for list-valued options keep two forms: the raw string, which the getters and
 * toString return, and a parsed copy. Publications and table order are parsed into JrArray token
 * lists, and authentication parameters into a capped String array. The constructor picks an HTTP
 * or HTTPS stream-parameter object from the stream type, and toString appends that object's own
 * text after the sync options. The formatting of each option is delegated to the static helpers in
 * JniSyncProfile.
 */
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.SQLCode;
import com.welredex.ultralitejni12.StreamHTTPParms;
import com.welredex.ultralitejni12.SyncObserver;
import com.welredex.ultralitejni12.SyncParms;
import com.welredex.ultralitejni12.SyncResult;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.support.UtCommaListParser;
import com.welredex.ultralitejni12.support.UtParser;

class JniSyncParms extends SyncParms
{

  //  Stream type names
  private static String STREAM_HTTP = "http";
  private static String STREAM_HTTPS = "https";

  private static final int DEFAULT_TIMEOUT     = 240;
  /**
   * Upper bounds applied by buildAuthParmsArray: at most 255 entries are kept, and each is cut to
   * 21504 characters.
   */
  private static final int MAX_AUTH_PARMS      = 255;
  private static final int MAX_AUTH_PARM_LEN   = 21504;

  //  Standard names of the public options
  private static String AUTH_PARMS             = "AuthParms";
  /**
   * Like AUTH_PARMS above, these names are the keys written before '=' in the string built by
   * toString.
   */
  private static String DOWNLOAD_ONLY          = "DownloadOnly";
  private static String MOBI_LINK_PWD          = "MobiLinkPwd";
  private static String MOBI_LINK_UID          = "MobiLinkUid";
  private static String NEW_MOBI_LINK_PWD      = "NewMobiLinkPwd";
  private static String PING                   = "Ping";
  private static String PUBLICATIONS           = "Publications";
  private static String SEND_COLUMN_NAMES      = "SendColumnNames";
  private static String SEND_DOWNLOAD_ACK      = "SendDownloadACK";
  private static String TABLE_ORDER            = "TableOrder";
  private static String STREAM                 = "Stream";
  private static String UPLOAD_ONLY            = "UploadOnly";
  private static String SCRIPT_VERSION         = "ScriptVersion";

  //  Auth Parms passed to the sync
  String[] _auth_parms;

  //  Values for options stored as strings
  String _auth_parms_list;
  String _new_password;
  String _password;
  /**
   * The *_list and _table_order_string fields keep the text exactly as passed to the setters; the
   * parsed copies live in _auth_parms, _publications and _table_order.
   */
  String _publications_list;
  String _table_order_string;
  String _user_name;
  String _version;

  //  Boolean options
  boolean _download_ack;
  boolean _download_only;
  boolean _ping_only;
  boolean _send_column_names;
  boolean _upload_only;

  //  Arrays of strings
  JrArray _publications;
  /**
   * Null when the matching string is null or empty, or yields no tokens; setPublications and
   * setTableOrder turn a zero-count list into null, so null alone means none were given.
   */
  JrArray _table_order;

  //  Options represented as an object
  JniStreamHTTPParms _stream_parms;
  SyncObserver _observer;
  JniSyncResult _sync_result;

  /**
   * Set only by setLivenessTimeout, which stores any int unchecked; a new instance holds 0 until
   * then.
   */
  int _liveness_timeout;


  /**
   * Delegates with stream type 0 and no user name or script version; whether 0 is accepted depends
   * on how it compares with the inherited HTTP_STREAM and HTTPS_STREAM constants in
   * setStreamParms.
   */
  JniSyncParms() throws ULjException {
    this( 0, null, null );
  }


  JniSyncParms( int stream_type, String user_name, String version )
    throws ULjException
  {
    _user_name = user_name;
    _version = version;
    // The stream object is created last; an unsupported stream_type is reported through
    // JniException.throwException with SQLE_INVALID_PARAMETER.
    setStreamParms( stream_type );
  }




  /**
   * build up a String[] of authparm entries from a comma separated list of values
   * <br><br>
   * @param authParmsList - comma separated list of auth parms info
   * @throws ULjException
   * @throws Same as UtCommaListParser
   */
  private static String[] buildAuthParmsArray( String authParmsList ) throws ULjException {

    String[] authParmsArr = null;

    // A null list yields a null array rather than an empty one, so _auth_parms is null when no
    // parameters were given.
    if ( authParmsList != null ) {
      JrArray jrAuthParms =  parseListKeepBlanks( authParmsList, MAX_AUTH_PARM_LEN );

      // An empty string makes parseListKeepBlanks return null, and a list with no tokens gives
      // count 0; in both cases the result stays null.
      int authParmsLen = ( jrAuthParms == null ) ? 0 : jrAuthParms.count();

      if ( authParmsLen != 0 ) {
        // Entries past the 255th are dropped silently: a list of 300 values gives an array holding
        // the first 255.
        if ( authParmsLen > MAX_AUTH_PARMS ) {
          authParmsLen = MAX_AUTH_PARMS;
        }

        authParmsArr = new String[ authParmsLen ];

        for ( int i = 0; i < authParmsLen; i++ ) {
          // The cast holds because parseListKeepBlanks appends only String tokens.
          authParmsArr[ i ] = (String) jrAuthParms.elementAt( i );
        }
      }
    }

    return authParmsArr;
  }


  /** Parses a Comma separated list of values into a JrArray of the independent values.
    * @param<br>
    * order - Comma separated list of table values.
    * @returns
    * array of independent table values, or null if the list is null or empty
    * @exception
    * ULjException - If there is any parsing Error
    **/
  private final JrArray parseList( String order ) throws ULjException {
    JrArray tableArray;

    // Null and empty are both treated as no list; a non-empty string that yields no token returns
    // an empty JrArray, which the setters then turn into null.
    if ( order == null || order.length() == 0 ) {
      tableArray = null;
    } else {
      tableArray = new JrArray();
      UtCommaListParser parser = new UtCommaListParser( order );

      // Stops at the first parse result other than STRING_PARSE_SUCCESS; unlike
      // parseListKeepBlanks, this uses parseNextToken rather than the blank-keeping variant.
      while( parser.parseNextToken() == UtParser.STRING_PARSE_SUCCESS ) {
        tableArray.append( parser.getToken() );
      }
    }

    return tableArray;
  }


  /** Parses a Comma separated list of values into a JrArray of the independent values,
    * keeping blank entries and truncating values longer than max_len.
    * @param<br>
    * order - Comma separated list of values.
    * @returns
    * array of independent values, or null if the list is null or empty
    * @exception
    * ULjException - If there is any parsing Error
    **/
  private static final JrArray parseListKeepBlanks( String order, int max_len ) throws ULjException {
    JrArray tableArray;

    if ( order == null || order.length() == 0 ) {
      tableArray = null;
    } else {
      tableArray = new JrArray();
      UtCommaListParser parser = new UtCommaListParser( order );

      while( parser.parseNextBlankToken() == UtParser.STRING_PARSE_SUCCESS ) {
        String token = parser.getToken();
        // Over-long tokens are truncated, not rejected: with max_len 21504, a 30000-character
        // token keeps its first 21504 characters.
        if ( token.length() > max_len ) {
          token = token.substring( 0, max_len );
        }
        tableArray.append( token );
      }
    }

    return tableArray;
  }



  private void setStreamParms( int stream_type ) throws ULjException {
    // Make sure we have a proper type set up
    switch( stream_type ) {
      case HTTP_STREAM:
        _stream_parms = new JniStreamHTTPParms();
        break;
      case HTTPS_STREAM:
        _stream_parms = new JniStreamHTTPSParms();
        break;
      // Any other value is reported as SQLE_INVALID_PARAMETER, with the rejected type as the
      // argument.
      default:
        JniException.throwException( SQLCode.SQLE_INVALID_PARAMETER, stream_type );
      }
  }



  //
  //  Public API methods
  //


  public boolean getAcknowledgeDownload() {
    return _download_ack;
  }


  public String getAuthenticationParms() {
    return _auth_parms_list;
  }


  public int getLivenessTimeout() {
    return _liveness_timeout;
  }


  public String getNewPassword() {
    return _new_password;
  }


  public String getPassword() {
    return _password;
  }


  public String getPublications() {
    return _publications_list;
  }


  public boolean getSendColumnNames() {
    return _send_column_names;
  }


  public StreamHTTPParms getStreamParms() {
    return _stream_parms;
  }


  public SyncObserver getSyncObserver() {
    return _observer;
  }


  public SyncResult getSyncResult() {
    return _sync_result;
  }


  public String getTableOrder() {
    return _table_order_string;
  }


  public String getUserName() {
    return _user_name;
  }


  public String getVersion() {
    return _version;
  }


  public boolean isDownloadOnly() {
    return _download_only;
  }


  public boolean isPingOnly() {
    return _ping_only;
  }


  public boolean isUploadOnly() {
    return _upload_only;
  }


  public void setAcknowledgeDownload( boolean download_ack ) {
    _download_ack = download_ack;
  }


  public void setAuthenticationParms( String auth_parms ) throws ULjException {
    _auth_parms_list = auth_parms;
    // Both forms are updated together: the raw string for getAuthenticationParms and toString, and
    // the parsed, capped array in _auth_parms.
    _auth_parms = buildAuthParmsArray( auth_parms );
  }


  public void setDownloadOnly( boolean download_only ) {
    _download_only = download_only;
  }


  public void setLivenessTimeout( int timeout ) throws ULjException {
    _liveness_timeout = timeout;
  }


  public void setNewPassword( String new_password ) {
    _new_password = new_password;
  }


  public void setPassword( String password ) throws ULjException {
    _password = password;
  }


  public void setPingOnly( boolean ping_only ) {
    _ping_only = ping_only;
  }


  public void setPublications( String publications  ) throws ULjException {
    _publications_list = publications;
    _publications = parseList( publications );
    // parseList can return an empty but non-null list; it is replaced by null so that null alone
    // means no publications were given.
    if ( (_publications != null) && (_publications.count() == 0) ) {
      _publications = null;
    }
  }


  public void setSendColumnNames( boolean send_colnames ) {
    _send_column_names = send_colnames;
  }


  public void setSyncObserver( SyncObserver observer ) {
    _observer = observer;
  }


  public void setTableOrder( String table_order ) throws ULjException{
    _table_order_string = table_order;
    _table_order = parseList( table_order );
    // Same normalization as setPublications: an empty parsed list is stored as null.
    if ( (_table_order != null) && (_table_order.count() == 0) ) {
      _table_order = null;
    }
  }


  public void setUploadOnly( boolean upload_only ) {
    _upload_only = upload_only;
  }


  public void setUserName( String user_name ) {
    _user_name = user_name;
  }


  public void setVersion( String version ) throws ULjException {
    _version = version;
  }


  public String toString() {
    // Output order is fixed: string options first, then boolean options, then the stream
    // parameters. Null strings and false flags add nothing. For example, with only user name u1
    // and upload-only set, the output is MobiLinkUid=u1;UploadOnly=true; followed by the stream
    // text.
    StringBuffer buff = new StringBuffer();

    JniSyncProfile.appendStringOption( buff, AUTH_PARMS, getAuthenticationParms() );
    JniSyncProfile.appendStringOption( buff, SCRIPT_VERSION, getVersion() );
    JniSyncProfile.appendStringOption( buff, PUBLICATIONS, getPublications() );
    JniSyncProfile.appendStringOption( buff, NEW_MOBI_LINK_PWD, getNewPassword() );
    JniSyncProfile.appendStringOption( buff, MOBI_LINK_PWD, getPassword() );
    JniSyncProfile.appendStringOption( buff, MOBI_LINK_UID, getUserName() );
    JniSyncProfile.appendStringOption( buff, TABLE_ORDER, getTableOrder() );

    JniSyncProfile.appendBooleanOption( buff, SEND_DOWNLOAD_ACK, getAcknowledgeDownload() );
    JniSyncProfile.appendBooleanOption( buff, DOWNLOAD_ONLY, isDownloadOnly() );
    JniSyncProfile.appendBooleanOption( buff, UPLOAD_ONLY, isUploadOnly() );
    JniSyncProfile.appendBooleanOption( buff, PING, isPingOnly() );
    JniSyncProfile.appendBooleanOption( buff, SEND_COLUMN_NAMES, getSendColumnNames() );

    //  Append the stream parameters
    buff.append( _stream_parms.toString() );

    return buff.toString();
  }

}

//
//  class JniSyncParms
//

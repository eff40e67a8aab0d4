/*
 * Produces error text for a numeric code from message tables held in static fields shared by all
 * callers. On first use, getText runs the message loader for the selected language, using English
 * when none was set. It then looks the code up in _codes and takes the text at the same index of
 * _msgs, so the two arrays run in parallel. setLanguage clears both tables, so a change of
 * language takes effect on the next getText.
 */
package com.welredex.ultralitejni12.implementation;

//***************************************************************
//***************  class JrMsgs  ********************
//**************************************************************
public final class JrMsgs {

  //
  // Language
  //
  public static final int LANG_CODE_UNSET = 0;
  public static final int LANG_CODE_EN = 1;
  public static final int LANG_CODE_FR = 2;
  public static final int LANG_CODE_DE = 3;
  public static final int LANG_CODE_JA = 4;
  public static final int LANG_CODE_ZH = 5;

  //
  // Data
  //
  static int _specified_lang = LANG_CODE_UNSET; //language selected by customer
  static int _loaded_lang = LANG_CODE_UNSET; //language packs loaded
  static String[] _msgs; //message array
  static int[] _codes; //code array


  static boolean isLetter( char c )
  {
    // Only upper- and lowercase letters count; titlecase letters and letters without case return
    // false.
    return( Character.isUpperCase( c ) || Character.isLowerCase( c ) );
  }


  static String getDefaultText( int code ) {
    StringBuffer buff = new StringBuffer("UltraLiteJ Error[");
    // For code 42 this gives UltraLiteJ Error[42]: and getText appends the message after it.
    return ( buff.append( code ).append( "]: ").toString() );
  }


  static String getText( int code ) throws JniException {
    if( _msgs == null ) {
      // A language value other than the five constants matches no case, so no loader runs.
      switch( selectLanguage() ) {
      case LANG_CODE_DE:
        JrMsgsDE.loadErrMsgs();
        break;
      case LANG_CODE_EN:
        JrMsgsEN.loadErrMsgs();
        break;
      case LANG_CODE_FR:
        JrMsgsFR.loadErrMsgs();
        break;
      case LANG_CODE_JA:
        JrMsgsJA.loadErrMsgs();
        break;
      case LANG_CODE_ZH:
        JrMsgsZH.loadErrMsgs();
        break;
      }
    }
    StringBuffer buff = new StringBuffer( getDefaultText( code ) );
    // A negative index means the code was not found, giving for example UltraLiteJ Error[42]:
    // <SQLCODE UNDEFINED>.
    int idx = Utility.binarySearch( _codes, code );
    String msg ;
    if ( idx >= 0 ) {
      msg = _msgs[ idx ];
    } else {
      msg = "<SQLCODE UNDEFINED>";
    }
    buff.append( msg );
    return buff.toString();
  }


  // Falls back to English when no language has been specified
  private static int selectLanguage(){
    return (_specified_lang != LANG_CODE_UNSET ) ? _specified_lang : LANG_CODE_EN;
  }


  public static void setLanguage( int lang ) {
    // Setting the same language again keeps the loaded tables; a different language drops them so
    // that the next getText reloads.
    if( lang != _specified_lang ) {
      _specified_lang = lang;
      _msgs = null;
      _codes = null;
    }
  }

}

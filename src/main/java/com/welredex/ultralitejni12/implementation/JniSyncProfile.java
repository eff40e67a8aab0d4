/*
 * Static helpers that each append one Name=value; entry to a StringBuffer, used by
 * JniSyncParms.toString to build its option string. The class keeps no state of its own.
 */
package com.welredex.ultralitejni12.implementation;

public class JniSyncProfile {

  public JniSyncProfile() {
  }


  //=====================================================================
  // Helper methods
  //=====================================================================

  static void appendBooleanOption( StringBuffer buff, String symbolicName, boolean value )
  {
    // Only true flags are written, as Name=true; a false flag adds nothing.
    if( value ) {
      buff.append( symbolicName );
      buff.append( '=' );
      buff.append( value);
      buff.append( ';' );
    }
  }


  static void appendIntOption( StringBuffer buff, String symbolicName, int value )
  {
    // Unlike the other helpers, this one always writes the entry, including for 0.
    buff.append( symbolicName );
    buff.append( '=' );
    buff.append( value);
    buff.append( ';' );
  }


  static void appendStringOption( StringBuffer buff, String symbolicName, String value )
  {
    // A null value adds nothing, while an empty string writes Name=; with no value.
    if( value != null ) {
      boolean need_end = false;
      buff.append( symbolicName );
      buff.append( '=' );

      //  Quote the value if it contains a separator character
      for( int bi = 0; bi < value.length(); bi++ ) {
        // A space, ';' or '(' anywhere forces quoting: single quotes if the value holds a double
        // quote, otherwise double quotes. For example, a b becomes "a b" and x"y z becomes 'x"y
        // z'.
        if( ( " ;(".indexOf( value.charAt( bi ) ) ) == -1 ) {
          continue;
        }
        else if ( value.indexOf( '"' ) != -1 ) {
          buff.append( '\'' );
          buff.append( value );
          buff.append( '\'' );
        }
        else {
          buff.append( '"' );
          buff.append( value );
          buff.append( '"' );
        }
        need_end = true;
        break;
      }
      // Without separators, a leading quote is wrapped in the other quote kind: 'abc becomes
      // "'abc" and "abc becomes '"abc'.
      if( ( !need_end ) && ( value.length() > 0 ) && ( value.charAt( 0 ) == '\'' ) ) {
        buff.append( '"' );
        buff.append( value );
        buff.append( '"' );
        need_end = true;
      }
      if( (!need_end ) && ( value.length() > 0 ) && ( value.charAt( 0 ) == '"' ) ) {
        buff.append( '\'' );
        buff.append( value );
        buff.append( '\'' );
        need_end = true;
      }
      if( ( !need_end )) {
        buff.append( value );
      }
      buff.append( ';' );
    }
  }

}

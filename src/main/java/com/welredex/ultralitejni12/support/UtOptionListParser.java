/*
 * Reads one NAME=VALUE pair per call from a single source string. Before each inner token parse it
 * swaps the inherited parser's character tables between a name phase and a value phase. The
 * position carried between calls is the only state linking one pair to the next.
 */
package com.welredex.ultralitejni12.support;

/**
 * Utility for parsing a semicolon delimited list of {NAME=VALUE} pairs, where
 * the value is either a quoted string, a parenthesized list, or
 * a simple token. Note that spaces adjacent to the "=" are ignored.
 */
public class UtOptionListParser extends UtParser
{
	private static String NAME_TERMS=			"=#";
	private static String NAME_PRECEDING=		" ;\n\r\t";
	private static String NAME_FOLLOWING=		" \n\r\t";
	
	private static String VALUE_TERMS=			";";
	private static String VALUE_PRECEDING=		" =\n\r\t";
	private static String VALUE_FOLLOWING=		" \n\r\t";
	private static String VALUE_OPEN_QUOTES=	"'\"";
	private static String VALUE_CLOSE_QUOTES=	"'\"";
	private static String VALUE_OPEN_PARENS=	"({";
	private static String VALUE_CLOSE_PARENS=	")}";
	
	private static String EMPTY_STR=			"";
	
	/** Inherits
	 * 	_errorToken
	 *  STRING_PARSE_AT_EOS
	 * 	STRING_PARSE_SUCCESS
	 * 	STRING_PARSE_NAME_ONLY
	 */

	private String _name;
	private String _value;
	
	public UtOptionListParser( String source )
	{
		super(source, null, null, null, null, null);
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getValue()
	{
		return _value;
	}

	public int parseNextNameValuePair()
	{
		// A name ends at '=' or '#', may follow a ';' left from the previous pair, and is never
		// quoted.
		terminators = NAME_TERMS;
		skip_preceding = NAME_PRECEDING;
		skip_following = NAME_FOLLOWING;
		open_quotes = EMPTY_STR;
		close_quotes = EMPTY_STR;
		open_parens = EMPTY_STR;
		close_parens = EMPTY_STR;

		int result = super.parseNextToken();
		// Reaching the end without a name terminator means either nothing remains or a trailing
		// name has no '='; the latter is kept in _errorToken.
		if (result == STRING_PARSE_AT_EOS)
		{
			if (_token == null || _token.length() == 0)
				result = STRING_PARSE_AT_EOS;
			else
			{
				_errorToken = _token;
				result = STRING_PARSE_NAME_ONLY;
			}
		}
		else
		{
			_name = _token;
			
			// Leading '=' and spaces are skipped, so "a = 1" gives value "1"; a ';' inside quotes
			// or ( ) or { } does not end the value.
			terminators = VALUE_TERMS;
			skip_preceding = VALUE_PRECEDING;
			skip_following = VALUE_FOLLOWING;
			open_quotes = VALUE_OPEN_QUOTES;
			close_quotes = VALUE_CLOSE_QUOTES;
			open_parens = VALUE_OPEN_PARENS;
			close_parens = VALUE_CLOSE_PARENS;

			result = super.parseNextToken();
			// For "b='x y'" the quoted value ends the source, so AT_EOS becomes success with value
			// x y. Unmatched quotes or parens return as-is.
			if (result == STRING_PARSE_AT_EOS || result == STRING_PARSE_SUCCESS)
			{
				_value = _token;
				result = STRING_PARSE_SUCCESS;
			}
		}
		
		return result;
	}
	
}

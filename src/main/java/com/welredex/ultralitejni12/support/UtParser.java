package com.welredex.ultralitejni12.support;

/**
 * Generic source string parser.
 * <BR><BR>
 * The parser is initialized with BUFFER, SKIP_PRECEDING, SKIP_FOLLOWING, TERMINATORS, and QUOTES
 * Each invocation of parseNextToken parses the next TOKEN. TOKENs are sequences
 * of characters terminated by one of the characters
 * in the TERMINATORS set.
 * SKIP_PRECEDING type characters immediately following the previous TERMINATOR are
 * removed, as are SKIP_FOLLOWING type characters immediately preceding the current TERMINATOR.
 * The TOKEN is found between the initial character and the current position.
 * When a TOKEN is first started, the QUOTES sets indicate the characters delimiting
 * quoted text after any parsing of SKIP_PRECEDING type characters. Quoted text
 * is treated as opaque.
 * @see UtCommaListParser
 * @see UtOptionListParser
 * @see UtSublistParser
 */
public class UtParser
{
	/** @return SUCCESS for valid parse */
	public static final int STRING_PARSE_SUCCESS = 0;
	/** @return UNMATCHED_QUOTE for unterminated parenthesized list */
	public static final int STRING_PARSE_UNMATCHED_QUOTE = 1;
	/** @return NAME_ONLY for a name without a value */
	public static final int STRING_PARSE_NAME_ONLY = 3;
	/** @return AT_EOS when the end of the source is reached */
	public static final int STRING_PARSE_AT_EOS = 2;
	
	protected String _source;
	private int _len;
	protected int _nextPos;

	protected String _token;
	protected String _errorToken;
	
	protected String skip_preceding;
	protected String skip_following;
	protected String terminators;
	protected String open_quotes;
	protected String close_quotes;
	protected String open_parens;
	protected String close_parens;
	
	/**
	 * Minimal parse initialization.
	 * This leaves the character tables undefined
	 */
	protected UtParser( String source )
	{
		_source = source;
		// A null source behaves as an empty one: the first parse returns AT_EOS with a null token.
		_len = _source != null ? _source.length() : 0;
		_nextPos = 0;
	}
	
	/**
	 * Initialize with a source buffer and character tables.
	 */
	public UtParser( String source, String skip_preceding, String skip_following, String terminators, String open_quotes, String close_quotes )
	{
		_source = source;
		_len = _source != null ? _source.length() : 0;
		_nextPos = 0;
		
		this.skip_preceding = skip_preceding;
		this.skip_following = skip_following;
		this.terminators = terminators;
		this.open_quotes = open_quotes;
		this.close_quotes = close_quotes;
		this.open_parens = "";
		this.close_parens = "";
	}
	
	/**
	 * The index is used to pair an opening quote or paren with the closing character at the same
	 * index; a null table throws NullPointerException.
	 */
	protected static int findChar( int ch, String table )
	{
		return table.indexOf(ch);
	}
	
	private static boolean isChar( int ch, String table )
	{
		return table.indexOf( ch ) != -1;
		
	}
	
	private void skipChars( String table )
	{
		while (!atEOS() && isChar(_source.charAt(_nextPos), table))
			++_nextPos;
	}
	
	private void skipToChar( int ch )
	{
		while (!atEOS() && _source.charAt(_nextPos) != ch)
			++_nextPos;
	}
	
	protected boolean atEOS()
	{
		return (_nextPos >= _len);
	}

	/**
	 * Access the error token.
	 * @return the error token.
	 */
	public String getErrorToken()
	{
		return _errorToken;
	}
	
	/**
	 * Parse the next token in the source buffer
	 * @return STRING_PARSE_SUCCESS for a valid parse
	 * @return STRING_PARSE_UNMATCHED_QUOTE for _errorToken set
	 * @return STRING_PARSE_AT_EOS for EOS
	 */
	protected int parseNextToken()
	{
		// This default is returned only by the early return for an unclosed paren.
		int result = STRING_PARSE_UNMATCHED_QUOTE;
		
		if (atEOS())
		{
			// Test for trailing separator
			if (_nextPos > 0 && _nextPos == _len && findChar(_source.charAt(_nextPos-1), terminators) >= 0 )
			{
				_token = "";
				++_nextPos;
				result = STRING_PARSE_AT_EOS;
			}
			else
			{
				_token = null;
				result = STRING_PARSE_AT_EOS;
			}
		}
		else
		{
			skipChars(skip_preceding);
			int tokenStart = _nextPos;
			// Only skippable characters were left: the token is "" with AT_EOS.
			if (atEOS())
			{
				_token = "";
				result = STRING_PARSE_AT_EOS;
			}
			else
			{
				boolean found = false;
				boolean terminated = false;
				boolean quoted = false;
				// Check for quoted value
				int ch = findChar(_source.charAt(_nextPos), open_quotes);
				if (ch >= 0)
				{
					++_nextPos;
					skipToChar(close_quotes.charAt(ch));
					// An unclosed quote is not reported as an error: the scan below returns the
					// rest of the source, opening quote included, with AT_EOS.
					if (atEOS())
						terminated = false;
					else
					{
						// The token excludes the quote characters, and terminators and skip
						// characters inside the quotes are kept.
						++tokenStart;
						_token = _source.substring(tokenStart, _nextPos);
						++_nextPos;
						skipChars(skip_following);
						if (atEOS())
							quoted = true;
						else if (findChar(_source.charAt(_nextPos), terminators) >= 0)
						{
							++_nextPos;
							terminated = quoted = true;
						}
						else
						{
							// Text follows the closing quote: reparse as an unquoted token
							--tokenStart;
							// Example: "'a'b,c" yields "'a'b", quotes included.
							_nextPos = tokenStart;
							quoted = false;
							terminated = false;
						}
					}
				}
				if (!quoted)
				{
					int parens = 0;
					int paren = -1;
					while (!found)
					{
						// Inside parens terminators are ignored, and only the kind of paren that
						// opened the group is counted for nesting.
						if (paren >= 0)
						{
							if (atEOS())
							{
								// Unclosed paren: the token is null and the rest of the source
								// from the token start goes to _errorToken.
								_token = null;
								_errorToken = _source.substring(tokenStart);
								return result;
							}
							else if (_source.charAt(_nextPos) == open_parens.charAt(paren))
								++parens;
							else if (_source.charAt(_nextPos) == close_parens.charAt(paren))
								if (--parens == 0)
									paren = -1;
							++_nextPos;
						}
						else if (atEOS())
						{
							int endPos = _nextPos;
							// Trailing skip_following characters are trimmed, stopping at
							// tokenStart, so an all-blank token becomes "".
							while (--endPos >= tokenStart && isChar(_source.charAt(endPos), skip_following))
								;
							_token = _source.substring(tokenStart, endPos+1);
							found = true;
						}
						else if (findChar(_source.charAt(_nextPos), terminators) >= 0)
						{
							int endPos = _nextPos;
							++_nextPos;	// Eat the terminator
							while (--endPos >= tokenStart && isChar(_source.charAt(endPos), skip_following))
								;
							_token = _source.substring(tokenStart, endPos+1);
							found = terminated = true;
						}
						else
						{
							paren = findChar(_source.charAt(_nextPos), open_parens);
							if (paren >= 0)
								++parens;
							++_nextPos;
						}
					}
				}
				// SUCCESS when a terminator was consumed or text remains; AT_EOS when the last
				// token runs to the end unterminated.
				result = (atEOS() && !terminated) ? STRING_PARSE_AT_EOS : STRING_PARSE_SUCCESS;
			}
		}
		return result;
	}

}

package com.welredex.ultralitejni12.support;

public class UtCommaListParser extends UtParser
{
	public UtCommaListParser(String source)
	{
		// Whitespace is trimmed on both sides, commas end a token, and single or double quotes
		// wrap opaque text.
		super(source, " \n\r\t", " \n\r\t", ",", "\"'", "\"'");
	}
	
	/**
	 * @return the current token
	 */
	public String getToken() { return _token; }
	
	/**
	 * Parse the next token in the source buffer, keeping blank tokens
	 * @return the parse result
	 */
	public int parseNextBlankToken()
	{
		int result = super.parseNextToken();
		// A non-null token at end of source, including "" after a trailing comma, is reported as
		// success; "a," yields "a" and then "".
		if (result == STRING_PARSE_AT_EOS)
		{
			String token = getToken();
			if (token != null)
				result = STRING_PARSE_SUCCESS;
		}
		return result;
	}
	
	/**
	 * Parse the next token in the source buffer,
	 * skipping blank tokens
	 * @return the parse result
	 */
	public int parseNextToken()
	{
		int result = super.parseNextToken();
		// Empty tokens are dropped: "a,,b" yields "a" then "b".
		while (result == STRING_PARSE_SUCCESS && getToken().length() == 0)
			result = super.parseNextToken();
		if (result == STRING_PARSE_AT_EOS)
		{
			String token = getToken();
			if (token != null && token.length() > 0)
				result = STRING_PARSE_SUCCESS;
		}
		return result;
	}
	
}

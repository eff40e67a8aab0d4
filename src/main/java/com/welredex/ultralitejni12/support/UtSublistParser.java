package com.welredex.ultralitejni12.support;

/**
 * Utility for parent / child parsing.
 * A sublist is a parenthesized list.
 */
public class UtSublistParser extends UtParser
{
	private String _sublist;
	private String _sublistBase;
	
	public UtSublistParser( String source )
	{
		// The minimal constructor leaves the skip, terminator and quote tables null, so only the
		// paren tables are used here.
		super(source);
		_source = source;
		
		open_parens = "({";
		close_parens = ")}";
	}
	
	/**
	 * Remove the first parenthesized list from the source buffer
	 * If no open paren is found, then the entire buffer is the base
	 * If an open paren is found without matching close paren, then an error is returned.
	 * @return STRING_PARSE_SUCCESS, or STRING_PARSE_UNMATCHED_QUOTE for an unmatched open paren
	 */
	public int detachSublist()
	{
		int result = STRING_PARSE_SUCCESS;
		// The whole source is the base unless an open paren is found.
		_sublistBase = _source;
		_sublist = null;
		int startSublist = -1;
		int paren = -1;
		int parens = 0;
		while (!atEOS())
		{
			if (paren >= 0)
			{
				if (_source.charAt(_nextPos) == open_parens.charAt(paren))
					++parens;
				else if (_source.charAt(_nextPos) == close_parens.charAt(paren))
					if (--parens == 0)
					{
						// The sublist excludes the outer parens: "abc(x(y)z)rest" gives base "abc"
						// and sublist "x(y)z", and "rest" is in neither.
						_sublist = _source.substring(startSublist, _nextPos);
						paren = -1;
						break;
					}
			}
			else
			{
				paren = findChar(_source.charAt(_nextPos), open_parens);
				if (paren >= 0)
				{
					_sublistBase = _source.substring(0, _nextPos);
					startSublist = _nextPos+1;
					++parens;
				}
			}
			++_nextPos;
		}
		if (paren >= 0)
		{
			// With an unclosed paren, both base and sublist are null.
			_sublistBase = _sublist = null;
			result = STRING_PARSE_UNMATCHED_QUOTE;
		}
		else if (_sublistBase == null)
			_sublistBase = _source;
		return result;
	}
	
	/**
	 * Access the sublist text after a detachSublist call
	 * @return sublist text or null
	 */
	public String getSublist() { return _sublist; }
	
	/**
	 * Access the parent list text after a detachSublist call
	 * @return parent list or null
	 */
	public String getSublistBase() { return _sublistBase; }
}

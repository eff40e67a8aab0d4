package com.welredex.ultralitejni12.implementation;

/**
 * This class is used for debugging and tracing calls.
 *
 */
public class JniDebug {
    /**
     * A compile-time false constant, so code guarded by it is compiled out.
     */
    public static final boolean		on = false;

	private static String		LOG_DBG_ASSERT	= "dbgassert!";
}

package app.error;

import java.io.IOException;

/**
 * A checked exception to indicate an API error.
 */
public final class ApiException extends IOException
{
	/**
	 * Fixed so the serialized form stays compatible when this class changes.
	 */
	private static final long serialVersionUID = 1L;
	
	public ApiException(String message)
	{
		super(message);
	}
	
	public ApiException(String message, Throwable e)
	{
		super(message, e);
	}
	
	public ApiException(Throwable e)
	{
		super(e);
	}
}

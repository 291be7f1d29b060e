package unnamed;

import android.content.Context;

import com.flurry.sdk.ce;

/**
 * A single process-wide instance, created on first request, that implements the ce callbacks. Only
 * the two-argument a callback does anything: it creates the h session the first time it runs, and
 * getSession returns null until then.
 */
public class FlurryManager implements ce
{
	private static FlurryManager instance;
	private com.flurry.sdk.h session;
	
	private FlurryManager() 
	{
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized FlurryManager getInstance() 
	{
		if ( instance == null )
		{
			instance = new FlurryManager();
		}
		
		return instance;
	}
	
	public com.flurry.sdk.h getSession() 
	{
		return session;
	}

	@Override
	public void a( com.flurry.sdk.w source ) 
	{
		
	}

	@Override
	public void a( com.flurry.sdk.w source, Context context ) 
	{
		if ( session == null )
		{
			session = new com.flurry.sdk.h();
		}
	}

	@Override
	public void b( com.flurry.sdk.w source, Context context ) 
	{
		
	}

	@Override
	public void c( com.flurry.sdk.w source, Context context ) 
	{	
		
	}
}

/*
 * Runs native commands built from string argument lists, either on the caller's thread or through
 * a background task, and tells registered listeners when work finishes. The task started by init
 * has an empty work step, so its only effect is the init-complete callback to listeners; later
 * calls to init return false and start nothing. invokeAsyn runs the same join-and-call path as
 * invokeSyn inside the invoke task, then sends onInvokeAsynComplete to each listener under the
 * lock of the inherited listener list.
 */
package com.daldato.acceleratecore.tool.impl;

import android.content.Context;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.tool.intf.INativeMgr;
import com.daldato.acceleratecore.tool.intf.INativeMgrListener;
import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.xlib.impl.XObserver;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskListener;

import java.util.Iterator;
import java.util.List;

public class NativeMgr extends XObserver<INativeMgrListener> implements INativeMgr
{
	private Context mContext = null;
	private boolean mInited = false;
	
	private IXThreadTask mIXThreadTaskInit = null;
	private IXThreadTask mIXThreadTaskInvoke = null;
	
	public NativeMgr()
	{
		mContext = AccelerateCoreFactory.getApplication();
		
		_init();
	}
	
	private void _init()
	{
		// Two separate task objects keep the init callback and the invoke callbacks apart.
		mIXThreadTaskInit = (IXThreadTask)XLibFactory.getInstance().createInstance( IXThreadTask.class );
		mIXThreadTaskInvoke = (IXThreadTask)XLibFactory.getInstance().createInstance( IXThreadTask.class );
	}
	// implements of INativeMgr
	@Override
	public boolean init()
	{
		boolean ret = true;
		
		if ( mInited )
		{
			ret = false;
		}
		else
		{
			mInited = true;
			
			mIXThreadTaskInit.start( new IXThreadTaskListener()
			{
				@Override
				public void onThreadWork()
				{
				}
				@Override
				public void onThreadComplete()
				{
					synchronized( mListListener )
					{
						for ( Iterator< INativeMgrListener > iterator = getListListener().iterator(); iterator.hasNext(); )
						{
							INativeMgrListener l = iterator.next();
							l.onNativeMgrInitComplete();
						}
					}
				}
			});
		}
		
		return ret;
	}
	@Override
	public void invokeAsyn( final List< String > listArgv )
	{
		mIXThreadTaskInvoke.start( new IXThreadTaskListener()
		{
			@Override
			public void onThreadWork()
			{
				invokeSyn( listArgv );
			}
			@Override
			public void onThreadComplete()
			{
				synchronized( mListListener )
				{
					for ( Iterator< INativeMgrListener > iterator = getListListener().iterator(); iterator.hasNext(); )
					{
						INativeMgrListener l = iterator.next();
						l.onInvokeAsynComplete();
					}
				}
			}
		});
	}
	
	@Override
	public void invokeSyn( final List< String > listArgv )
	{
		invoke( listArgv );
	}
	
	private void invoke( final List< String > listArgv )
	{	
		// A null or empty list returns at once with no native call.
		if ( listArgv == null || listArgv.size() == 0 )
			return;
		
		StringBuffer cmd = new StringBuffer();
		
		// Arguments are joined with single spaces and no quoting, e.g. ["ls", "-l"] becomes "ls
		// -l"; an argument that itself holds a space cannot be told apart from two arguments
		// afterwards.
		for ( int i = 0; i < listArgv.size(); i++ )
		{
			cmd.append( listArgv.get( i ) );
			if ( i < listArgv.size() - 1 )
				cmd.append( " " );
		}
		
		nativeInvoke( cmd.toString() );
	}
	
	/**
	 * Bound through JNI, so a library defining it must already be loaded, otherwise the call
	 * throws UnsatisfiedLinkError.
	 */
	public native void nativeInvoke( String cmd );
}

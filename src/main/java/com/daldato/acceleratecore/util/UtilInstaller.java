/*
 * Locates and loads the proxy native library, falling back to unpacking it, along with the core
 * executable, from the app's own package file. loadLibrary tries the system loader first. If that
 * fails, copySo extracts both files from the archive's ABI folder into a lib folder under the
 * files directory, and reloadSo then loads the proxy from there by absolute path. The public path
 * helpers return null for a null context or an empty file name.
 */
package com.daldato.acceleratecore.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.daldato.acceleratecore.xlib.util.UtilEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UtilInstaller
{
	/**
	 * Result codes of loadLibrary: nothing loaded, loaded by name from the system search path, or
	 * loaded from the copied file.
	 */
	public final static int VALUE_INT_LOAD_LIB_UNSUCCESS = 0;
	public final static int VALUE_INT_LOAD_LIB_SYSTEM = 1;
	public final static int VALUE_INT_LOAD_LIB_OWN = 2;
	
	public final static String VALUE_STRING_LIB_ACCELERATE_CORE_EXECUTABLE = "libacceleratecore.so";
	public final static String VALUE_STRING_LIB_ACCELERATE_CORE_PROXY_NAME = "acceleratecoreproxy";
	public final static String VALUE_STRING_LIB_ACCELERATE_CORE_PROXY_SO = "lib" + VALUE_STRING_LIB_ACCELERATE_CORE_PROXY_NAME + ".so";
	
	public static String getPackageDir( Context c )
	{
		// Parent of the files directory, e.g. a files dir of /data/data/pkg/files gives
		// /data/data/pkg.
		return ( c == null ? null : c.getFilesDir().getParent() );
	}
	
	public static String getPackageFileDir( Context c )
	{
		return ( c == null ? null : c.getFilesDir().getAbsolutePath() );
	}
	
	public static String getPackageLibDir( Context c )
	{
		String ret = null;
		
		if ( c != null )
		{
			String dir = getPackageDir( c );
			
			if ( ! TextUtils.isEmpty( dir ) )
			{
				ret = dir + "/lib";
			}
		}
		
		return ret;
	}
	
	public static String getPackageLibDirFile( Context c, String file )
	{
		String ret = null;
		
		if ( c != null && ! TextUtils.isEmpty( file ) )
		{
			String f_lib_dir = getPackageLibDir( c );
			
			if ( ! TextUtils.isEmpty( f_lib_dir ) )
			{
				ret = f_lib_dir + "/" + file;
			}
		}
		
		return ret;
	}
	
	

	public static String getPackageOwnLibDir( Context c )
	{
		String ret = null;
		
		if ( c != null )
		{
			String dir = getPackageFileDir( c );
			
			if ( ! TextUtils.isEmpty( dir ) )
			{
				// Unlike getPackageLibDir, this folder sits inside the files directory, e.g.
				// /data/data/pkg/files/lib rather than /data/data/pkg/lib, and it is where copySo
				// writes.
				ret = dir + "/lib";
			}
		}
		
		return ret;
	}
	
	public static String getPackageOwnLibDirFile( Context c, String file )
	{
		String ret = null;
		
		if ( c != null && ! TextUtils.isEmpty( file ) )
		{
			String f_lib_dir = getPackageOwnLibDir( c );
			
			if ( ! TextUtils.isEmpty( f_lib_dir ) )
			{
				ret = f_lib_dir + "/" + file;
			}
		}
		
		return ret;
	}
	
	private static String getZipLibDir( Context c )
	{
		String ret = null;
		
		if ( c == null )
			return ret;
		
		// Archive path of the native folder for the current ABI, e.g. ABI x86 gives lib/x86; an
		// empty ABI falls back to lib/armeabi.
		ret = "lib/";
		
		String cpu_abi = UtilEnv.getCpuABI();
		
		if ( TextUtils.isEmpty( cpu_abi ) )
		{
			ret += "armeabi";
		}
		else
		{
			ret += cpu_abi;
		}
		
		return ret;
	}
	
	private static String getZipLibDirFile( Context c, String file )
	{
		String ret = null;
		
		if ( c == null || TextUtils.isEmpty( file ) )
			return ret;
		
		String lib_dir = getZipLibDir( c );
		
		if ( TextUtils.isEmpty( lib_dir ) )
			return ret;
		
		ret = lib_dir + "/" + file;
		
		return ret;
	}
	
	
	/*
	 * 加载库文件，返回加载状态
	 */
	public static int loadLibrary( Context c )
	{
		int ret = VALUE_INT_LOAD_LIB_UNSUCCESS;
		
		if ( c == null )
			return ret;
		
		try
		{
			System.loadLibrary( VALUE_STRING_LIB_ACCELERATE_CORE_PROXY_NAME );
			ret = VALUE_INT_LOAD_LIB_SYSTEM;
		}
		catch ( UnsatisfiedLinkError e )
		{
			// Only a failed load by name triggers the copy; the result is an own load only if both
			// the copy and the load from the copied path succeed.
			if ( copyReloadSo( c ) )
				ret = VALUE_INT_LOAD_LIB_OWN;
		}
		
		return ret;
	}
	
	/*
	 * 从zip包里拷贝so
	 */
	private static boolean copyReloadSo( Context c )
	{
		if ( c == null )
			return false;
		
		// Short-circuits, so loading is not tried when copying failed.
		return copySo( c ) && reloadSo( c );
	}
	
	private static boolean copySo( Context c )
	{
		boolean ret = true;
		
		if ( c == null )
			return !ret;
		
		// c must be an Application. Any other Context throws ClassCastException, which is
		// caught below and returned as false. The archive is closed on success and on error.
		try ( ZipFile f = new ZipFile( new File( ( (Application)c ).getPackageResourcePath() ) ) )
		{
			ZipEntry e = null;
			String[] f_so = new String[] { VALUE_STRING_LIB_ACCELERATE_CORE_PROXY_SO, VALUE_STRING_LIB_ACCELERATE_CORE_EXECUTABLE };
			
			(new File( getPackageOwnLibDir( c ) )).mkdir();
			
			for ( int i = 0; i < f_so.length; i++ )
			{
				File fso = new File( getPackageOwnLibDirFile( c, f_so[ i ] ) );
				
				e = f.getEntry( getZipLibDirFile( c, f_so[ i ] ) );
				
				// An entry missing from the archive is skipped without failing the copy, so for
				// the proxy library it is the later load that reports its absence.
				if ( e != null )
				{
					// An existing file whose length equals the entry's uncompressed size counts as
					// already installed and is kept; otherwise it is replaced.
					if ( fso.exists() )
					{
						if ( fso.length() == e.getSize() )
							continue;
						else
							fso.delete();
					}
					
					try ( FileOutputStream fos = new FileOutputStream( fso ); InputStream is = f.getInputStream( e ) )
					{
						byte[] buffer = new byte[ UtilEnv.VALUE_INT_BUFFER_SIZE ];
						int len = 0;
						
						while ( ( len = is.read( buffer ) ) > 0 )
						{
							fos.write( buffer, 0, len );
						}
					}
					
					// Gives the owner read, write and execute and gives group and others read only
					// on the copied file; the shell command is not waited on.
					Runtime.getRuntime().exec( "chmod 744 " + getPackageOwnLibDirFile( c, f_so[ i ] ) );
				}
			}
		}
		catch ( Exception e )
		{
			ret = false;
			e.printStackTrace();
		}
		
		return ret;
	}
	
	private static boolean reloadSo( Context c )
	{
		boolean ret = false;
		
		if ( c == null )
			return ret;
		
		try
		{
			// Loads by absolute path, bypassing the system search path that failed in loadLibrary.
			System.load( getPackageOwnLibDirFile( c, VALUE_STRING_LIB_ACCELERATE_CORE_PROXY_SO ) );
			ret = true;
		}
		catch ( UnsatisfiedLinkError e )
		{
			e.printStackTrace();
		}
		
		return ret;
	}
}

/*
 * Robolectric tests that drive the accelerate-core library through its factory: temperature,
 * process scan and kill, root and native process runs, deep optimization and library loading. The
 * helpers set the scene: install and process feed the shadow package and activity managers,
 * setAvailMem sets the memory figure, shell replaces su with sh, and await pumps the main looper
 * while worker threads finish. AccelerateCoreFactory's application and UtilRoot's command are
 * static, so create resets the first on each use and tearDown resets the second after every test.
 */
package com.daldato.acceleratecore;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;

import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizerMgr;
import com.daldato.acceleratecore.logic.accelerate.memorydeepoptimizer.intf.IMemoryDeepOptimizerMgrListener;
import com.daldato.acceleratecore.logic.accelerate.process.impl.ProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.impl.ProcessKillerNormal;
import com.daldato.acceleratecore.logic.accelerate.process.impl.ProcessKillerRoot;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessItem;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessKiller;
import com.daldato.acceleratecore.logic.accelerate.process.intf.IProcessMgr;
import com.daldato.acceleratecore.logic.accelerate.temperature.intf.ITemperatureMgr;
import com.daldato.acceleratecore.logic.accelerate.temperature.intf.ITemperatureMgrListener;
import com.daldato.acceleratecore.tool.intf.INativeMgr;
import com.daldato.acceleratecore.tool.intf.INativeMgrListener;
import com.daldato.acceleratecore.util.UtilInstaller;
import com.daldato.acceleratecore.xlib.XLibFactory;
import com.daldato.acceleratecore.xlib.util.UtilEnv;
import com.daldato.acceleratecore.xlib.util.UtilHardware;
import com.daldato.acceleratecore.xlib.util.UtilRoot;
import com.daldato.acceleratecore.xlib.xlib.intf.IXFactory;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class AccelerateCoreTest
{
	// Robolectric answers getProcessMemoryInfo with null, so the memory analyzer's scan may list only a process
	// without packages, which the scan skips (an empty list would read as null).
	private static final List< RunningAppProcessInfo > NO_PACKAGE = asList( process( 4444, 0, "no_package", RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) );

	private final Application app = RuntimeEnvironment.getApplication();
	private final ActivityManager am = ( ActivityManager )app.getSystemService( Context.ACTIVITY_SERVICE );

	@After
	public void tearDown()
	{
		// Clears the shell command a test set, so root is off in the next test;
		// rootCommandsRunOnlyWithRoot begins by asserting that there is no root.
		UtilRoot.setRoot( null );
	}

	// Runs the main looper until done holds, for at most 20 s.
	public static void await( BooleanSupplier done ) throws InterruptedException
	{
		// The condition is checked before each round, so a wait that is already done returns at
		// once; the 10 ms sleep gives worker threads time between looper runs.
		for ( long end = System.currentTimeMillis() + 20000; ! done.getAsBoolean(); Thread.sleep( 10 ) )
		{
			// Checked before idling, so a stalled wait fails with this message rather than
			// hanging.
			assertTrue( "timed out", System.currentTimeMillis() < end );
			shadowOf( getMainLooper() ).idle();
		}
	}

	// Stands in for su, which a test cannot be granted: runs the commands in sh as the test's own user.
	public static UtilRoot.IRootCommand shell( final boolean granted )
	{
		return new UtilRoot.IRootCommand()
		{
			@Override
			public boolean checkRoot()
			{
				return granted;
			}

			@Override
			public String doCommand( String cmd )
			{
				try
				{
					// stderr is merged into the output, which is read to the end before waitFor,
					// so a full pipe cannot block the child.
					Process p = new ProcessBuilder( "sh", "-c", cmd ).redirectErrorStream( true ).start();
					String out = new String( p.getInputStream().readAllBytes() );
					p.waitFor();
					return out;
				}
				catch ( Exception e )
				{
					// Any failure to start, read or wait fails the test at once.
					throw new AssertionError( e );
				}
			}
		};
	}

	private Object create( Class< ? > c )
	{
		// Set on every call, because deepOptimizeKillsNonSystemAppsThenRunsNativeOptimizer swaps
		// in another application.
		AccelerateCoreFactory.setApplication( app );
		return AccelerateCoreFactory.getInstance().createInstance( c );
	}

	private void install( String packageName, String label, int flags )
	{
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = packageName;
		// A non-localized label gives the app name without resources; the process test reads it
		// back as Mail.
		pi.applicationInfo.nonLocalizedLabel = label;
		// FLAG_SYSTEM here is what isSystemApp reports.
		pi.applicationInfo.flags = flags;
		shadowOf( app.getPackageManager() ).installPackage( pi );
	}

	private static RunningAppProcessInfo process( int pid, int uid, String name, int importance, String... packages )
	{
		RunningAppProcessInfo info = new RunningAppProcessInfo( name, pid, packages );
		info.uid = uid;
		info.importance = importance;
		return info;
	}

	// MemoryAnalyzer scales to 60% on a device with under 1 GB.
	private static long optimizeSize( long availMem )
	{
		// Example: 300 MB free, which is 314,572,800 bytes, becomes 188,743,680 below 1 GB of
		// total memory and stays as it is otherwise.
		return ( UtilHardware.getMemoryTotalSize() * 1024L < 1024L * 1024 * 1024 ? ( long )( availMem * 0.6 ) : availMem );
	}

	private void setAvailMem( long availMem )
	{
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = availMem;
		shadowOf( am ).setMemoryInfo( mi );
	}

	@Test
	public void temperatureScanGivesBatteryAndCpuFigureAndInitsOnce() throws Exception
	{
		// Sticky and sent first, so the manager can read it on its scan; the battery reports
		// tenths of a degree, hence 35.7.
		app.sendStickyBroadcast( new Intent( Intent.ACTION_BATTERY_CHANGED ).putExtra( BatteryManager.EXTRA_TEMPERATURE, 357 ) );
		ITemperatureMgr mgr = ( ITemperatureMgr )create( ITemperatureMgr.class );
		// calls[0] counts init completions and calls[1] counts scan completions.
		final int[] calls = new int[ 2 ];
		mgr.addListener( new ITemperatureMgrListener()
		{
			@Override
			public void onCpuTemperatureMgrInitComplete()
			{
				calls[ 0 ]++;
			}

			@Override
			public void onStartScanTemperatureAsynComplete()
			{
				calls[ 1 ]++;
			}
		} );

		assertTrue( mgr.init() );
		// The count checked below shows that the refused second init fires no second completion.
		assertFalse( mgr.init() );
		mgr.startScanTemperatureAsyn();
		await( () -> calls[ 0 ] >= 1 && calls[ 1 ] == 1 );
		assertEquals( 1, calls[ 0 ] );
		assertEquals( 35.7, mgr.getTemperature(), 1e-9 );
		// CPU usage 0..1 of other processes gives 2 to 2 + 100 / 33 (less a tick or two of sampling error)
		assertTrue( mgr.getOptimizeTemperature() > 1 && mgr.getOptimizeTemperature() < 5.1 );
	}

	@Test
	public void processScanListsRunningAppsAndKillsThroughPackage()
	{
		install( "com.example.mail", "Mail", 0 );
		install( "com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM );
		// Three processes: one system process, and one with no package, which the scan leaves out.
		shadowOf( am ).setProcesses( asList( process( 4242, 10042, "com.example.mail:push", RunningAppProcessInfo.IMPORTANCE_SERVICE, "com.example.mail" ),
				process( 4343, 1001, "com.android.phone", RunningAppProcessInfo.IMPORTANCE_FOREGROUND, "com.android.phone" ), NO_PACKAGE.get( 0 ) ) );
		IProcessMgr mgr = ( IProcessMgr )create( IProcessMgr.class );

		mgr.startScanProcessSyn();
		// A second scan still gives 2 items, so a rescan replaces the list rather than adding to
		// it.
		mgr.startScanProcessSyn();
		assertEquals( 2, mgr.getProcessItemCount() );
		// Items keep the order of the process list, so index 0 is mail and index 1 is phone.
		IProcessItem mail = mgr.queryProcessItem( 0 );
		assertEquals( asList( 4242, 10042, "com.example.mail:push", RunningAppProcessInfo.IMPORTANCE_SERVICE, "com.example.mail", "Mail", false ),
				asList( mail.getProcessID(), mail.getUserID(), mail.getProcessName(), mail.getProcessImportance(), mail.getAppPackageName(), mail.getAppName(), mail.isSystemApp() ) );
		assertNotNull( mail.getAppIcon() );
		assertTrue( mgr.queryProcessItem( 1 ).isSystemApp() );

		assertTrue( mail.kill() );
		// The shadow records the package of the last background kill, which shows the kill went by
		// package name.
		assertEquals( "com.example.mail", shadowOf( am ).getBackgroundPackage() );
	}

	@Test
	public void rootKillerKillsTheSpawnedProcessOnlyWhenRootIsGranted() throws Exception
	{
		// A real child process gives the root killer a pid to signal; finally kills it if an
		// assertion fails first.
		Process sleep = new ProcessBuilder( "sleep", "30" ).start();
		try
		{
			ProcessKillerRoot killer = ( ProcessKillerRoot )AccelerateCoreFactory.getInstance().createInstance( IProcessKiller.class, ProcessKillerRoot.class );
			killer.setProcessID( ( int )sleep.pid() );

			UtilRoot.setRoot( shell( false ) );
			assertFalse( killer.kill() );
			// Still running 200 ms later, so nothing was signalled without root.
			assertFalse( sleep.waitFor( 200, TimeUnit.MILLISECONDS ) );

			UtilRoot.setRoot( shell( true ) );
			assertTrue( killer.kill() );
			assertTrue( sleep.waitFor( 10, TimeUnit.SECONDS ) );
			// 137 is the exit code of a process ended by signal 9, SIGKILL.
			assertEquals( 128 + 9, sleep.exitValue() );
		}
		finally
		{
			sleep.destroyForcibly();
		}
	}

	@Test
	public void deepOptimizeKillsNonSystemAppsThenRunsNativeOptimizer() throws Exception
	{
		// The host's part of a device's install: the built optimizer stand-in (target/native, the library path)
		// goes where the installer puts the package's native files; it logs each request beside itself.
		File optimizer = new File( UtilInstaller.getPackageLibDirFile( app, UtilInstaller.VALUE_STRING_LIB_ACCELERATE_CORE_EXECUTABLE ) );
		optimizer.getParentFile().mkdirs();
		// Copied from java.library.path, where the built executable lies, and made executable so
		// the manager can run it.
		Files.copy( new File( System.getProperty( "java.library.path" ), optimizer.getName() ).toPath(), optimizer.toPath() );
		optimizer.setExecutable( true );
		File log = new File( optimizer.getParentFile(), "acceleratecore.log" );
		install( "com.example.mail", "Mail", 0 );
		install( "com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM );
		shadowOf( am ).setProcesses( asList( process( 4242, 10042, "com.example.mail", RunningAppProcessInfo.IMPORTANCE_SERVICE, "com.example.mail" ),
				process( 4343, 1001, "com.android.phone", RunningAppProcessInfo.IMPORTANCE_SERVICE, "com.android.phone" ) ) );
		// 300 MB free, the figure that optimizeSize scales for the second log line.
		setAvailMem( 300L << 20 );
		// After the kill, this context's next service lookup, the memory analyzer's on the same worker thread,
		// finds the apps gone (it could not measure them: see NO_PACKAGE).
		Application device = new Application()
		{
			{
				attachBaseContext( app );
			}

			@Override
			public Object getSystemService( String name )
			{
				// Swaps the list once a background kill has been recorded, so every later lookup
				// through this context sees only NO_PACKAGE.
				if ( shadowOf( am ).getBackgroundPackage() != null )
					shadowOf( am ).setProcesses( NO_PACKAGE );
				return super.getSystemService( name );
			}
		};
		AccelerateCoreFactory.setApplication( device );
		IMemoryDeepOptimizerMgr mgr = ( IMemoryDeepOptimizerMgr )AccelerateCoreFactory.getInstance().createInstance( IMemoryDeepOptimizerMgr.class );
		// SYSTEM: the library was found on the library path, so nothing was copied.
		assertEquals( UtilInstaller.VALUE_INT_LOAD_LIB_SYSTEM, AccelerateCoreFactory.getLoadLib() );
		final boolean[] done = new boolean[ 1 ];
		mgr.addListener( new IMemoryDeepOptimizerMgrListener()
		{
			@Override
			public void onMemoryDeepOptimizerMgrInitComplete()
			{
			}

			@Override
			public void onStartMemoryOptimizeAsynComplete()
			{
				done[ 0 ] = true;
			}
		} );

		// This component string is what appears after -v in the log.
		mgr.startMemoryDeepOptimizeAsyn( "com.example.mail/.Done" );
		await( () -> done[ 0 ] );

		// the system app, listed after the other, was not killed
		assertEquals( "com.example.mail", shadowOf( am ).getBackgroundPackage() );
		// -u: the memory analyzer's figure, free memory (no process left to count)
		String user = " -v com.example.mail/.Done -w " + UtilEnv.getUserSerialNumber( app );
		// The log holds one line per run of the executable, in order, so the first request carries
		// -d and 4097 and the second carries 4096.
		assertEquals( asList( "-d -c 4097 -u 30" + user, "-c 4096 -u " + optimizeSize( 300L << 20 ) + user ), Files.readAllLines( log.toPath() ) );

		// without a component: only the -c 4096 request, with no -v and -w
		mgr.startMemoryDeepOptimizeSyn( null );
		// The log is appended to, so the synchronous run's line is the third.
		assertEquals( "-c 4096 -u " + optimizeSize( 300L << 20 ), Files.readAllLines( log.toPath() ).get( 2 ) );
	}

	@Test
	public void nativeMgrJoinsArgumentsForTheNativeLibrary() throws Exception
	{
		INativeMgr mgr = ( INativeMgr )create( INativeMgr.class );
		File out = new File( app.getFilesDir(), "out.txt" );
		final boolean[] done = new boolean[ 1 ];
		mgr.addListener( new INativeMgrListener()
		{
			@Override
			public void onNativeMgrInitComplete()
			{
			}

			@Override
			public void onInvokeAsynComplete()
			{
				done[ 0 ] = true;
			}
		} );

		// The arguments are joined with spaces and run through the shell, so > redirects the
		// output to the file.
		mgr.invokeSyn( asList( "echo", "a", "b c", ">", out.getPath() ) );
		assertEquals( asList( "a b c" ), Files.readAllLines( out.toPath() ) );
		mgr.invokeAsyn( asList( "echo", "async", ">", out.getPath() ) );
		await( () -> done[ 0 ] );
		// > truncates the file, so it holds only the asynchronous line.
		assertEquals( asList( "async" ), Files.readAllLines( out.toPath() ) );
		// A null argument list must return without throwing; the test fails on any exception.
		mgr.invokeSyn( null );
	}

	@Test
	public void loadLibraryCopiesFromPackageArchiveWhenNotOnLibraryPath() throws Exception
	{
		final Application base = app;
		final File apk = new File( app.getFilesDir().getParentFile(), "base.apk" );
		// Points the package archive at a file the test writes, and leaves everything else to the
		// real application.
		Application wrapper = new Application()
		{
			{
				attachBaseContext( base );
			}

			@Override
			public String getPackageResourcePath()
			{
				return apk.getPath();
			}
		};
		String so = UtilInstaller.VALUE_STRING_LIB_ACCELERATE_CORE_PROXY_SO;
		File lib = new File( System.getProperty( "java.library.path" ), so );
		File away = new File( lib.getPath() + ".away" );
		// Moves the library off the library path so that only the archive can supply it; finally
		// puts it back.
		assertTrue( lib.renameTo( away ) );
		try
		{
			// An entry under an ABI folder that is not the device's is not used.
			zip( apk, "lib/none/" + so, away );
			assertEquals( UtilInstaller.VALUE_INT_LOAD_LIB_UNSUCCESS, UtilInstaller.loadLibrary( wrapper ) );

			zip( apk, "lib/" + UtilEnv.getCpuABI() + "/" + so, away );
			assertEquals( UtilInstaller.VALUE_INT_LOAD_LIB_OWN, UtilInstaller.loadLibrary( wrapper ) );
			// The copy in the app's own lib folder has the library's full length.
			assertEquals( away.length(), new File( UtilInstaller.getPackageOwnLibDirFile( app, so ) ).length() );
		}
		finally
		{
			away.renameTo( lib );
		}
	}

	private static void zip( File zip, String entry, File content ) throws Exception
	{
		// FileOutputStream truncates, so each call leaves an archive holding only the one entry.
		try ( ZipOutputStream z = new ZipOutputStream( new FileOutputStream( zip ) ) )
		{
			z.putNextEntry( new ZipEntry( entry ) );
			z.write( Files.readAllBytes( content.toPath() ) );
		}
	}

	@Test
	public void factoriesMakeANewMappedImplementationPerCall()
	{
		IXFactory f = AccelerateCoreFactory.getInstance();

		// Two calls give two objects, so nothing is cached per interface.
		assertNotSame( XLibFactory.getInstance().createInstance( IXThreadTask.class ), XLibFactory.getInstance().createInstance( IXThreadTask.class ) );
		assertTrue( f.createInstance( IProcessKiller.class ) instanceof ProcessKillerNormal );
		assertTrue( f.createInstance( IProcessKiller.class, ProcessKillerRoot.class ) instanceof ProcessKillerRoot );
		// null when the given class is not a mapped implementation of the interface.
		assertNull( f.createInstance( IProcessKiller.class, ProcessItem.class ) );
		// AccelerateCoreFactory has no mapping for this XLibFactory interface, so it gives null.
		assertNull( f.createInstance( IXThreadTask.class ) );
	}

	@Test
	public void rootCommandsRunOnlyWithRoot() throws Exception
	{
		File f = new File( app.getFilesDir(), "echo.txt" );

		assertFalse( UtilRoot.checkRoot() );
		// Without root, doCommand gives null.
		assertNull( UtilRoot.doCommand( "true" ) );
		UtilRoot.setRoot( shell( true ) );
		// Even with root, an empty command gives null.
		assertNull( UtilRoot.doCommand( "" ) );
		// echo writes through the root shell, as the file's single line shows.
		UtilRoot.echo( f.getPath(), "1" );
		assertEquals( asList( "1" ), Files.readAllLines( f.toPath() ) );
	}
}

/*
 * Exercises the xlib helpers under Robolectric: a thread task, a message looper, a task queue and
 * a timer whose work runs off the main thread while completions are posted to the main looper. It
 * then covers the broadcast observers, the device-policy and brightness tools, and the hardware
 * and system utilities. Each test appends callbacks to the shared events list and compares it with
 * the expected order. Background results are reached with await, or by idling the main looper,
 * which is what delivers posted completions.
 */
package com.daldato.acceleratecore.xlib;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.daldato.acceleratecore.AccelerateCoreFactory;
import com.daldato.acceleratecore.xlib.tool.impl.AppInstallObserver;
import com.daldato.acceleratecore.xlib.tool.impl.BatteryObserver;
import com.daldato.acceleratecore.xlib.tool.impl.DevicePolicyTool;
import com.daldato.acceleratecore.xlib.tool.impl.DeviceSwitchTool;
import com.daldato.acceleratecore.xlib.tool.intf.IAppInstallObserver;
import com.daldato.acceleratecore.xlib.tool.intf.IAppInstallObserverListener;
import com.daldato.acceleratecore.xlib.tool.intf.IBatteryObserver;
import com.daldato.acceleratecore.xlib.tool.intf.IDevicePolicyTool;
import com.daldato.acceleratecore.xlib.tool.intf.IDeviceSwitchTool;
import com.daldato.acceleratecore.xlib.util.UtilHardware;
import com.daldato.acceleratecore.xlib.util.UtilSystem;
import com.daldato.acceleratecore.xlib.xlib.impl.XThreadLooper;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadLooper;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskListener;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskQueue;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskQueueListener;
import com.daldato.acceleratecore.xlib.xlib.intf.IXTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static com.daldato.acceleratecore.AccelerateCoreTest.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class XLibTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Synchronized because worker threads and the main thread both append to it. It starts empty
	 * in every test, since JUnit builds a new instance per test method.
	 */
	private final List< Object > events = Collections.synchronizedList( new ArrayList< Object >() );

	/**
	 * Tells which thread a callback ran on by comparing the current looper with the main one; any
	 * other thread, with or without its own looper, yields false.
	 */
	private static boolean onMain()
	{
		return Looper.myLooper() == getMainLooper();
	}

	@Test
	public void threadTaskWorksOnItsThreadAndCompletesOnMain() throws Exception
	{
		final IXThreadTask task = ( IXThreadTask )XLibFactory.getInstance().createInstance( IXThreadTask.class );
		IXThreadTaskListener listener = new IXThreadTaskListener()
		{
			@Override
			public void onThreadWork()
			{
				events.add( "work on main " + onMain() );
			}

			@Override
			public void onThreadComplete()
			{
				events.add( "complete on main " + onMain() );
			}
		};

		assertTrue( task.start( listener ) );
		// A second start is refused while the first run is still marked as working, so one task
		// object drives one run at a time.
		assertFalse( task.start( listener ) );
		// The expected list shows the work ran on a worker thread and the completion ran
		// afterwards on main.
		await( () -> ! task.isWork() );
		assertEquals( asList( "work on main false", "complete on main true" ), events );
	}

	@Test
	public void threadLooperHandsMessagesToListenerUntilStopped() throws Exception
	{
		final XThreadLooper looper = ( XThreadLooper )XLibFactory.getInstance().createInstance( IXThreadLooper.class );

		// a message sent as soon as start returns
		assertTrue( looper.start( msg -> events.add( msg.what + " on main " + onMain() ) ) );
		assertTrue( looper.sendMessage( Message.obtain( null, 7 ) ) );
		// A null message is refused with false instead of being sent.
		assertFalse( looper.sendMessage( null ) );
		// The message sent before stop is still handled, and on the looper's own thread rather
		// than main.
		looper.stop();
		await( () -> ! looper.isWork() );
		assertEquals( asList( "7 on main false" ), events );
	}

	/** Holds the calling worker until the latch opens, through stop's interrupt as work that never checks it would. */
	private static void hold( CountDownLatch latch )
	{
		// Loops on the count, so an interrupt that ends await early goes back to waiting; only
		// countDown ends the hold.
		while ( latch.getCount() > 0 )
		{
			try
			{
				latch.await();
			}
			catch ( InterruptedException e )
			{
				// keeps holding
			}
		}
	}

	@Test
	public void threadTaskRestartedWhileOldWorkRunsIgnoresItsCompletion() throws Exception
	{
		final IXThreadTask task = ( IXThreadTask )XLibFactory.getInstance().createInstance( IXThreadTask.class );
		final CountDownLatch oldWork = new CountDownLatch( 1 ), newWork = new CountDownLatch( 1 );
		final Thread[] oldWorker = new Thread[ 1 ];

		// The old work records its thread so the test can later join it once it is released.
		assertTrue( task.start( listener( "old", () -> { oldWorker[ 0 ] = Thread.currentThread(); hold( oldWork ); } ) ) );
		// Waits until the old work is really running, so the stop and restart below overlap it.
		await( () -> oldWorker[ 0 ] != null );
		task.stop();
		// The restart succeeds at once although the old worker is still held, so the new run gets
		// its own worker.
		assertTrue( task.start( listener( "new", () -> hold( newWork ) ) ) );
		oldWork.countDown();
		oldWorker[ 0 ].join( 10000 );
		// Releasing and joining the old worker lets it post whatever it posts, and idling main
		// delivers that. The task must still be working with no completion recorded, so the stale
		// run's completion is dropped.
		shadowOf( getMainLooper() ).idle();
		assertTrue( task.isWork() );
		assertEquals( asList(), events );

		newWork.countDown();
		await( () -> ! task.isWork() );
		// Only the new listener's completion appears once the new work is released.
		assertEquals( asList( "new complete" ), events );
	}

	/**
	 * Builds a listener that runs the given work on the worker and records "<name> complete" when
	 * completion is delivered.
	 */
	private IXThreadTaskListener listener( final String name, final Runnable work )
	{
		return new IXThreadTaskListener()
		{
			@Override
			public void onThreadWork()
			{
				work.run();
			}

			@Override
			public void onThreadComplete()
			{
				events.add( name + " complete" );
			}
		};
	}

	@Test
	public void taskQueueCompletesOnMainDuringALongTaskAndRestartKeepsOneWorker() throws Exception
	{
		final IXThreadTaskQueue queue = ( IXThreadTaskQueue )XLibFactory.getInstance().createInstance( IXThreadTaskQueue.class );
		// Maps each task object to the thread that ran it, so the test can compare workers and
		// join the old one.
		final Map< Object, Thread > ran = new ConcurrentHashMap< Object, Thread >();
		final CountDownLatch a = new CountDownLatch( 1 ), b = new CountDownLatch( 1 );
		queue.addListener( new IXThreadTaskQueueListener()
		{
			@Override
			public void onThreadWork( Object o )
			{
				ran.put( o, Thread.currentThread() );
				// Tasks "a" and "b" block until their latches open; any other task returns at once
				// through a latch that starts open.
				hold( "a".equals( o ) ? a : "b".equals( o ) ? b : new CountDownLatch( 0 ) );
			}

			@Override
			public void onThreadComplete( Object o )
			{
				events.add( "complete " + o );
			}
		} );
		// frees a worker that a lock would keep from ending otherwise
		Thread guard = new Thread( () -> { try { Thread.sleep( 10000 ); } catch ( InterruptedException e ) { } a.countDown(); b.countDown(); } );
		// As a daemon it never keeps the JVM alive; after ten seconds it opens both latches so a
		// blocked worker can end.
		guard.setDaemon( true );
		guard.start();

		queue.addTask( "x", false );
		queue.addTask( "a", false );
		assertTrue( queue.start() );
		// Waits until "x" is done and "a" has started and is blocked, before main is idled.
		for ( long end = System.currentTimeMillis() + 10000; ! ran.containsKey( "a" ) && System.currentTimeMillis() < end; )
			Thread.sleep( 10 );
		shadowOf( getMainLooper() ).idle();
		assertEquals( asList( "complete x" ), events );
		// Idling main while "a" still blocks delivered the completion of "x", so completions do
		// not wait for the queue to drain. The latch count of 1 confirms "a" was not released.
		assertEquals( 1, a.getCount() );

		queue.addTask( "b", false );
		queue.addTask( "c", false );
		queue.stop();
		// Restarting while the old worker is still blocked in "a" must start a fresh worker, which
		// then takes "b".
		assertTrue( queue.start() );
		await( () -> ran.containsKey( "b" ) );
		a.countDown();
		// Releasing "a" lets the old worker end, and join waits up to ten seconds for it.
		ran.get( "a" ).join( 10000 );
		b.countDown();
		await( () -> ran.containsKey( "c" ) );
		// "c" ran on the same thread as "b", so after the restart only one worker drains the
		// queue; the freed old worker took nothing.
		assertSame( ran.get( "b" ), ran.get( "c" ) );
		queue.stop();
	}

	@Test
	public void taskQueueRunsQueuedTasksFirstAddedFirst() throws Exception
	{
		IXThreadTaskQueue queue = ( IXThreadTaskQueue )XLibFactory.getInstance().createInstance( IXThreadTaskQueue.class );
		queue.addListener( new IXThreadTaskQueueListener()
		{
			@Override
			public void onThreadWork( Object o )
			{
				events.add( "work " + o + " on main " + onMain() );
			}

			@Override
			public void onThreadComplete( Object o )
			{
				events.add( "complete " + o + " on main " + onMain() );
			}
		} );

		queue.addTask( "a", false );
		// The true flag puts "b" ahead of "a", although "a" was queued earlier.
		queue.addTask( "b", true );
		assertTrue( queue.start() );
		assertFalse( queue.start() );
		// Four events are expected: two work calls and two completions.
		await( () -> events.size() == 4 );
		queue.stop();
		assertFalse( queue.isWork() );
		// stable: the work events in their order, then the completions in theirs
		events.sort( Comparator.comparing( e -> ! e.toString().startsWith( "work" ) ) );
		// Within each group the order is the queue's, "b" before "a", with work off main and
		// completions on main.
		assertEquals( asList( "work b on main false", "work a on main false", "complete b on main true", "complete a on main true" ), events );
	}

	@Test
	public void timerFiresOnceOrPeriodicallyUntilStopped() throws Exception
	{
		final IXTimer timer = ( IXTimer )XLibFactory.getInstance().createInstance( IXTimer.class );

		// A one-shot with a 10 ms delay; isWork turns false once it has fired.
		assertTrue( timer.start( 10, () -> events.add( "once" ) ) );
		await( () -> ! timer.isWork() );
		assertEquals( asList( "once" ), events );

		// a one-shot that fired before stop does not end the next run
		assertTrue( timer.start( 0, () -> events.add( "stale" ) ) );
		// Polls until the immediate one-shot has queued something on the main looper. Main is not
		// idled here, so that post stays pending.
		for ( long end = System.currentTimeMillis() + 10000; shadowOf( getMainLooper() ).isIdle() && System.currentTimeMillis() < end; )
			Thread.sleep( 10 );
		timer.stop();
		assertTrue( timer.start( 60000, () -> events.add( "late" ) ) );
		// Idling main now runs the post left by the stopped one-shot. It must neither record
		// "stale" nor end the new 60-second run, so isWork stays true.
		shadowOf( getMainLooper() ).idle();
		assertTrue( timer.isWork() );
		timer.stop();
		assertEquals( asList( "once" ), events );

		// Zero delay and a 10 ms period. Four events means "once" plus at least three repeats, and
		// the timer keeps working until stopped.
		assertTrue( timer.start( 0, 10, () -> events.add( "again" ) ) );
		await( () -> events.size() >= 4 );
		assertTrue( timer.isWork() );
		timer.stop();
		assertFalse( timer.isWork() );
	}

	@Test
	public void observersRelayBroadcastsAndReadBattery()
	{
		AccelerateCoreFactory.setApplication( app );
		IAppInstallObserver install = new AppInstallObserver();
		install.addListener( new IAppInstallObserverListener()
		{
			@Override
			public void onAppAdded()
			{
				events.add( "added" );
			}

			@Override
			public void onAppRemoved()
			{
				events.add( "removed" );
			}

			@Override
			public void onAppReplaced()
			{
				events.add( "replaced" );
			}
		} );
		IBatteryObserver battery = new BatteryObserver();
		// The battery listener receives the raw intent and records its level extra.
		battery.addListener( i -> events.add( i.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 ) ) );

		assertTrue( install.startListen() );
		// A second startListen is refused while the receiver is registered.
		assertFalse( install.startListen() );
		assertTrue( battery.startListen() );
		for ( String action : asList( Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_REPLACED ) )
		{
			// Each package action must map to its own callback, in the order the actions are sent.
			app.sendBroadcast( new Intent( action, Uri.parse( "package:com.example.mail" ) ) );
		}
		app.sendBroadcast( new Intent( Intent.ACTION_BATTERY_CHANGED ).putExtra( BatteryManager.EXTRA_LEVEL, 20 ) );
		// Idling main delivers the four pending broadcasts before the receivers are removed.
		shadowOf( getMainLooper() ).idle();
		install.stopListen();
		battery.stopListen();
		app.sendBroadcast( new Intent( Intent.ACTION_PACKAGE_ADDED, Uri.parse( "package:com.example.mail" ) ) );
		// The extra package-added broadcast sent after stopListen must not reach the listener.
		shadowOf( getMainLooper() ).idle();
		assertEquals( asList( "added", "removed", "replaced", 20 ), events );

		app.sendStickyBroadcast( new Intent( Intent.ACTION_BATTERY_CHANGED ).putExtra( BatteryManager.EXTRA_LEVEL, 45 ).putExtra( BatteryManager.EXTRA_SCALE, 50 )
				.putExtra( BatteryManager.EXTRA_TEMPERATURE, 357 ).putExtra( BatteryManager.EXTRA_VOLTAGE, 4100 )
				.putExtra( BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING ).putExtra( BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD ) );
		// The getters read the sticky intent. Level 45 of scale 50 gives 90, and temperature 357
		// gives 35, tenths of a degree truncated. Voltage, status and health pass through
		// unchanged.
		assertEquals( asList( 90, 35, 4100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD ),
				asList( battery.getBatteryLevel(), battery.getBatteryTemperature(), battery.getBatteryVoltage(), battery.getBatteryStatus(), battery.getBatteryHealth() ) );
	}

	@Test
	public void deviceToolsDriveAdminScreenAndBrightness()
	{
		AccelerateCoreFactory.setApplication( app );
		DevicePolicyManager dpm = ( DevicePolicyManager )app.getSystemService( Context.DEVICE_POLICY_SERVICE );
		KeyguardManager km = ( KeyguardManager )app.getSystemService( Context.KEYGUARD_SERVICE );
		ComponentName admin = new ComponentName( app, "com.example.Admin" );
		IDevicePolicyTool policy = new DevicePolicyTool();

		assertFalse( policy.isActive() );
		policy.setComponentName( admin );
		// Setting the component alone does not activate it; the device policy manager must list it
		// as an active admin.
		assertFalse( policy.isActive() );
		Activity activity = Robolectric.buildActivity( Activity.class ).get();
		// active only starts the system's add-admin prompt, which names the component; the
		// component stays inactive until the next step.
		policy.active( activity );
		Intent prompt = shadowOf( activity ).getNextStartedActivity();
		assertEquals( DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, prompt.getAction() );
		assertEquals( admin, prompt.getParcelableExtra( DevicePolicyManager.EXTRA_DEVICE_ADMIN ) );
		// Marks the component active, as if the user had accepted the prompt.
		shadowOf( dpm ).setActiveAdmin( admin );
		assertTrue( policy.isActive() );
		policy.lockScreen();
		assertTrue( km.isKeyguardLocked() );
		policy.wipeData();
		// wipeData reaches the device policy manager exactly once.
		assertEquals( 1, shadowOf( dpm ).getWipeCalledTimes() );
		policy.unActive();
		assertFalse( policy.isActive() );
		shadowOf( ( PowerManager )app.getSystemService( Context.POWER_SERVICE ) ).setIsScreenOn( false );
		shadowOf( km ).setinRestrictedInputMode( true );
		// isScreenOn follows the power manager's screen state, and isScreenLock follows the
		// keyguard's restricted-input mode.
		assertEquals( asList( false, true ), asList( policy.isScreenOn(), policy.isScreenLock() ) );

		IDeviceSwitchTool device = new DeviceSwitchTool();
		device.setBrightnessMode( Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC );
		device.setBacklightBrightness( 80 );
		// Brightness mode and level read back as they were set.
		assertEquals( asList( Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, 80 ), asList( device.getBrightnessMode(), device.getBacklightBrightness() ) );
	}

	@Test
	public void utilitiesReadProcAndBatteryAndVibrate()
	{
		// Robolectric runs on the host JVM, so the pid and the CPU and memory figures below belong
		// to the host machine.
		int pid = ( int )ProcessHandle.current().pid();
		long idle = UtilHardware.getCpuIdleTime();
		long total = UtilHardware.getCpuTimeTotal();

		// Idle time is part of total CPU time, so it can never exceed it.
		assertTrue( idle > 0 && idle <= total );
		assertTrue( UtilHardware.getCpuTimeByPID( pid ) > 0 );
		assertTrue( UtilHardware.getPIDList().contains( pid ) );
		assertTrue( UtilHardware.getMemoryTotalSize() > 0 );
		// no battery intent: the 34.0 default; no context: 0
		assertEquals( 34.0, UtilHardware.getBatteryTemperature( app ), 0 );
		assertEquals( 0, UtilHardware.getBatteryTemperature( null ), 0 );

		Vibrator vibrator = ( Vibrator )app.getSystemService( Context.VIBRATOR_SERVICE );
		UtilSystem.vibrate( app, 100 );
		assertEquals( 100, shadowOf( vibrator ).getMilliseconds() );
		UtilSystem.vibrate( app, new long[] { 0, 50, 20 }, true );
		assertArrayEquals( new long[] { 0, 50, 20 }, shadowOf( vibrator ).getPattern() );
		// Passing true as repeat is expected to become repeat index 1 of the pattern.
		assertEquals( 1, shadowOf( vibrator ).getRepeat() );
	}
}

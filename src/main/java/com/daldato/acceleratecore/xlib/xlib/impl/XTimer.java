/*
 * Schedules a one-shot or repeating java.util.Timer and delivers each tick to a listener on the
 * main thread. Each start creates a new Timer whose task posts a message carrying that Timer to a
 * main-looper Handler. The handler ignores any message whose Timer is no longer mTimer, calls
 * onTimerComplete, and for the one-shot id also calls clear. stop and clear cancel the Timer and
 * null mTimer and the listener under mObjLock, and start refuses while mWork is true.
 */
package com.daldato.acceleratecore.xlib.xlib.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldato.acceleratecore.xlib.xlib.intf.IXTimer;
import com.daldato.acceleratecore.xlib.xlib.intf.IXTimerListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器控制
 * <br>包括单次定时功能及周期定时功能
 * <br>实现原理采用既有的Timer类，并使用Handler在主线程回调功能
 *
 */
public class XTimer implements IXTimer {

    /**
     * The two ids decide whether the handler ends the run after calling the listener (one-shot) or
     * keeps it going (repeat).
     */
    private static final int VALUE_INT_MESSAGEID_TIMER = 0x1000;
    private static final int VALUE_INT_MESSAGEID_TIMER_REPEAT = 0x1001;

    private Timer                           mTimer              = null;
    private IXTimerListener                 mIXTimerListener    = null;
    private Handler                         mHandler            = null;
    private boolean                         mWork               = false;            //是否正在工作
    private Object                          mObjLock            = null;

    public XTimer(){
        _init();
    }

    private void _init(){
        mObjLock = new Object();

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message from a Timer that stop has already cancelled is ignored.
                if(msg.obj != mTimer) return;
                if(VALUE_INT_MESSAGEID_TIMER == msg.what){
                    if(null != mIXTimerListener) mIXTimerListener.onTimerComplete();

                    clear();
                }
                else if(VALUE_INT_MESSAGEID_TIMER_REPEAT == msg.what){
                    if(null != mIXTimerListener) mIXTimerListener.onTimerComplete();
                }
            }
        };
    }

    @Override
    public boolean start(int delay, IXTimerListener listener){
        boolean result = false;

        synchronized (mObjLock) {
            if (!mWork) {
                if (null != listener) {
                    result = true;
                    mWork = true;

                    mIXTimerListener = listener;

                    // The task captures this local, because mTimer may already be replaced or
                    // nulled by the time the task runs.
                    final Timer timer = new Timer();
                    mTimer = timer;

                    // With a single delay, Timer.schedule fires once after delay milliseconds, on
                    // the Timer's own thread rather than the main thread.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = VALUE_INT_MESSAGEID_TIMER;
                            msg.obj = timer;
                            mHandler.sendMessage(msg);
                        }
                    }, delay);
                }
            }
        }

        return  result;
    }

    @Override
    public boolean start(int delay, int period, IXTimerListener listener){
        boolean result = false;

        synchronized (mObjLock) {
            if (!mWork) {
                if (null != listener) {
                    result = true;
                    mWork = true;

                    mIXTimerListener = listener;

                    final Timer timer = new Timer();
                    mTimer = timer;

                    // With delay 1000 and period 500, the task runs about 1000, 1500 and 2000 ms
                    // after start and so on until stop. Each run sends a separate message and
                    // triggers a separate onTimerComplete.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = VALUE_INT_MESSAGEID_TIMER_REPEAT;
                            msg.obj = timer;
                            mHandler.sendMessage(msg);
                        }
                    }, delay, period);
                }
            }
        }

        return  result;
    }

    @Override
    public void      stop(){
        synchronized (mObjLock) {
            if (mWork) {
                // Cancelling stops any further runs. A message already queued still arrives, but
                // it is dropped because clear has nulled mTimer.
                if (null != mTimer) mTimer.cancel();
            }
        }

        clear();
    }

    @Override
    public boolean   isWork(){
        synchronized (mObjLock) {
            return mWork;
        }
    }

    private void     clear(){
        synchronized (mObjLock) {
            mWork = false;
            // Ends the Timer's thread too when a one-shot has fired.
            if (null != mTimer) mTimer.cancel();
            mTimer = null;
            mIXTimerListener = null;
        }
    }
}

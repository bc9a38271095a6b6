/*
 * Runs a background thread with its own Looper and hands each message sent to it to a listener on
 * that thread. start creates the thread and blocks on mObjLock until the thread publishes its
 * Handler. sendMessage and stop post to that Handler, and the stop message makes the looper quit
 * and resets the state so start can run again. mObjLock guards mWork, the listener and mThread.
 */
package com.daldato.acceleratecore.xlib.xlib.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadLooper;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadLooperListener;

/**
 * 循环工作线程的创建和停止
 * <br>用于创建一个工作线程的实现，可以指定一串消息进行循环处理
 * <br>调用stop进行停止自身的循环工作线程
 *
 */
public class XThreadLooper implements IXThreadLooper{

    //-- define static
    private static final int VALUE_INT_MESSAGEID_THREAD_LOOPER     = 0x1000;

    private Thread  mThread             = null;
    private Runnable mRunnable           = null;
    private Looper  mLooper             = null;
    /**
     * Volatile because the worker thread writes it while sendMessage and stop read it from other
     * threads.
     */
    public volatile Handler  mHandler   = null;


    private IXThreadLooperListener               mIXThreadLooperListener     = null;
    private boolean                              mWork                       = false;            //是否正在工作
    private Object                               mObjLock                    = null;

    public XThreadLooper(){
        _init();
    }

    private void _init(){
        mObjLock = new Object();

        mRunnable = new Runnable() {
            public void run() {
                Looper.prepare();
                mLooper = Looper.myLooper();
                // Built after Looper.prepare, so this no-argument Handler binds to the worker's
                // own looper and handleMessage runs on the worker thread.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Any message whose what equals the stop id stops the thread, including
                        // one a caller passes to sendMessage.
                        if (VALUE_INT_MESSAGEID_THREAD_LOOPER == msg.what) {
                            //将自身进行停止
                            mLooper.quit();
                            clear();
                        }
                        else {
                            if (null != mIXThreadLooperListener) mIXThreadLooperListener.onThreadLooperMessage(msg);
                        }
                    }
                };
                // Handed over only now, and start waits for it, so a message sent once start
                // returns always has a handler.
                synchronized (mObjLock) {
                    mHandler = handler;
                    mObjLock.notifyAll();
                }

                Looper.loop();
            }
        };
    }

    @Override
    public boolean start(IXThreadLooperListener listener){
        boolean result = false;

        synchronized (mObjLock) {
            if (!mWork) {
                if (null != listener) {
                    result = true;
                    mWork = true;

                    mIXThreadLooperListener = listener;

                    // Cleared first so the wait below cannot end on the previous run's handler.
                    mHandler = null;
                    mThread = new Thread(mRunnable);
                    mThread.start();
                    // Looping on the condition keeps the wait going through spurious wakeups. An
                    // interrupt ends the wait early and restores the interrupt flag, and start
                    // still returns true.
                    while (null == mHandler) {
                        try {
                            mObjLock.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            }
        }

        return  result;
    }

    @Override
    public void      stop(){
        Message msg = new Message();
        msg.what = VALUE_INT_MESSAGEID_THREAD_LOOPER;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean  sendMessage(Message msg){
        // A null message returns false without posting anything; otherwise the result is whatever
        // Handler.sendMessage returns.
        return (null != msg && mHandler.sendMessage(msg));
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
            mIXThreadLooperListener = null;
            mThread = null;
        }
    }
}

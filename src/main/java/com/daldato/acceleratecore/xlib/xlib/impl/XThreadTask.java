/*
 * Runs one listener callback on a fresh thread and reports completion back on the main thread.
 * start spawns the worker, which calls onThreadWork and then posts a message tagged with its own
 * Thread to a main-looper Handler. That handler calls onThreadComplete and resets the state. stop
 * interrupts the worker and resets the state at once, so a later completion from that worker is
 * dropped. mObjLock guards mWork, the listener and mThread.
 */
package com.daldato.acceleratecore.xlib.xlib.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTask;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskListener;

/**
 * 单次工作线程创建和停止
 * <br>线程工作方式：start开始线程创建，stop停止线程，stop也可以自身单次线程工作完成时的停止线程
 * <br>线程任务中确保有一次以上的CPU释放，不然stop会无效
 *
 */
public class XThreadTask implements IXThreadTask{

    //-- define static
    private static final int VALUE_INT_MESSAGEID_THREAD_TASK = 0x1000;

    private Thread  mThread             = null;
    private Runnable mRunnable           = null;
    private Handler mHandler            = null;

    private IXThreadTaskListener mIXThreadTaskListener  = null;
    private boolean              mWork                  = false;            //是否正在工作
    private Object               mObjLock               = null;

    public XThreadTask(){
        _init();
    }

    private void _init(){
        mObjLock = new Object();

        // Bound to the main looper, so onThreadComplete runs on the main thread whichever thread
        // called start.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only the current run's worker completes it; a worker that stop left behind is ignored.
                if(VALUE_INT_MESSAGEID_THREAD_TASK == msg.what && msg.obj == mThread){
                    if(null != mIXThreadTaskListener) mIXThreadTaskListener.onThreadComplete();

                    //停止自身
                    clear();
                }
            }
        };

        mRunnable = new Runnable() {
            public void run() {
                // The listener is read without the lock, so if stop has already cleared it, the
                // work step is skipped and only the completion message is sent.
                if(null != mIXThreadTaskListener) mIXThreadTaskListener.onThreadWork();

                Message msg = new Message();
                msg.what = VALUE_INT_MESSAGEID_THREAD_TASK;
                msg.obj = Thread.currentThread();
                mHandler.sendMessage(msg);
            }
        };
    }

    @Override
    public boolean start(IXThreadTaskListener listener){
        boolean result = false;

        synchronized (mObjLock) {
            if (!mWork) {
                if (null != listener) {
                    result = true;
                    // mWork is set before the thread starts, so a second start that races this one
                    // returns false instead of spawning another worker.
                    mWork = true;

                    mIXThreadTaskListener = listener;

                    mThread = new Thread(mRunnable);
                    mThread.start();
                }
            }
        }

        return  result;
    }

    @Override
    public void      stop(){
        synchronized (mObjLock) {
            if (mWork) {
                // Only a running task is interrupted. clear runs either way, so stop on an idle
                // instance just resets the fields.
                if (null != mThread) mThread.interrupt();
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
            mIXThreadTaskListener = null;

            mThread = null;
        }
    }

}

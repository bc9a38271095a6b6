/*
 * Processes queued task objects one at a time on one background thread and reports each finished
 * task on the main thread. addTask puts an object at the head or tail of mListObjectTag and wakes
 * the worker. The worker takes the head, passes it to each listener's onThreadWork, then posts it
 * to a main-looper Handler that calls onThreadComplete on each listener. stop interrupts the
 * worker and clears mThread, while queued tasks stay in the list for a later start.
 */
package com.daldato.acceleratecore.xlib.xlib.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskQueue;
import com.daldato.acceleratecore.xlib.xlib.intf.IXThreadTaskQueueListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理任务队列消息
 * <br>该线程工作方式是不断进行消息任务队列的处理，所以在使用过程中一般是用于做耗时量的需求。
 * 内部处理是采用wait和notify进行消息的处理
 *
 */
public class  XThreadTaskQueue extends XObserver<IXThreadTaskQueueListener> implements IXThreadTaskQueue{

    //-- define static
    private static final int VALUE_INT_MESSAGEID_THREAD_TASK_QUEUE = 0x1000;

    private Thread  mThread             = null;
    private Runnable mRunnable           = null;
    private Handler mHandler            = null;

    private boolean mWork                       = false;            //是否正在工作

    /**
     * Holds the pending tasks, and index 0 is taken next. This list is also the monitor that
     * addTask notifies and the worker waits on.
     */
    private List<Object> mListObjectTag         = null;
    private Object       mObjLock               = null;


    public XThreadTaskQueue(){
        _init();
    }

    private void _init(){
        mObjLock = new Object();

        mListObjectTag = new ArrayList<Object>();

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (VALUE_INT_MESSAGEID_THREAD_TASK_QUEUE == msg.what) {
                    synchronized (mListListener) {
                        // Because this loop runs over a snapshot, a listener can add or remove
                        // listeners inside onThreadComplete without disturbing the loop.
                        for (IXThreadTaskQueueListener l : getListListener()) {
                            l.onThreadComplete(msg.obj);
                        }
                    }
                }
            }
        };

        mRunnable = new Runnable() {
            public void run() {
                Object o;

                while(true) {
                    // A worker that stop has replaced ends here, so a restart never runs two.
                    synchronized (mObjLock) {
                        if (Thread.currentThread() != mThread) return;
                    }
                    synchronized (mListObjectTag) { //mark 理论是需要
                        //没有任务则等待
                        while(0 == mListObjectTag.size()) {
                            try {
                                mListObjectTag.wait();
                            } catch (Exception e) {
                                e.printStackTrace();
                                //被stop中断时结束线程
                                return;
                            }
                        }

                        //执行任务
                        o = mListObjectTag.get(0);
                        // Removing under the same lock that addTask takes keeps an insert at index
                        // 0 from racing the take. For example, with the queue [a, b], addTask(c,
                        // true) gives [c, a, b], so c runs next.
                        mListObjectTag.remove(0);
                    }

                    // Work runs outside the queue and listener locks, so neither addTask nor a
                    // completion on the main thread waits while a task runs.
                    for (IXThreadTaskQueueListener l : getListListener()) {
                        l.onThreadWork(o);
                    }


                    //执行完成
                    Message msg = new Message();
                    msg.what = VALUE_INT_MESSAGEID_THREAD_TASK_QUEUE;
                    msg.obj = o;
                    // Posted only after every onThreadWork call has returned, so a task's
                    // onThreadComplete follows its work. Completions keep the order in which the
                    // tasks were taken.
                    mHandler.sendMessage(msg);
                }
            }
        };
    }

    @Override
    public boolean start(){
        //该线程创建一次即可，通过wait和notify进行持续工作
        boolean result = false;

        synchronized (mObjLock) {
            if (!mWork) {
                result = true;
                mWork = true;

                mThread = new Thread(mRunnable);
                mThread.start();
            }
        }

        return  result;
    }

    @Override
    public void      addTask(Object o, boolean bFirst){
        synchronized (mListObjectTag) { //mark 理论是需要
            if(bFirst) mListObjectTag.add(0, o); //添加到第一个
            else       mListObjectTag.add(o);    //添加到最后

            // Wakes the waiting worker. Tasks added before start simply stay in the list until a
            // worker runs.
            mListObjectTag.notify(); //唤起该消息
        }
    }

    @Override
    public void      stop(){
        synchronized (mObjLock) {
            if (mWork) {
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
            mThread = null;
        }
    }
}

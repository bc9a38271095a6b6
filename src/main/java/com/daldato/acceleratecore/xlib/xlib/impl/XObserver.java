/*
 * Keeps a list of listeners of type T with no duplicates, which subclasses can notify. Every add,
 * remove and clear locks the list object itself, and getListListener gives callers a copy they can
 * iterate over.
 */
package com.daldato.acceleratecore.xlib.xlib.impl;

import com.daldato.acceleratecore.xlib.xlib.intf.IXObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以观察(增加/删除/遍历)的类，使用泛型
 * 内部使用mListListener记录类型为T的对象
 */
public abstract  class XObserver<T> implements IXObserver<T>{
    protected List<T> mListListener = new ArrayList<T>();

    /**
     * 增加指定对象实例
     * 判断是否存在，不重复添加
     *
     * @param t 指定的对象
     */
    public void addListener(T t) {
        synchronized (mListListener) {
            // contains compares with equals, so an element equal to one already held is not added
            // a second time.
            if (!mListListener.contains(t))
                mListListener.add(t);
        }
    }

    /**
     * 减少指定对象实例
     * 判断是否存在，存在则删除
     *
     * @param t 指定的对象
     */
    public void removeListener(T t) {
        synchronized (mListListener) {
            if (mListListener.contains(t))
                mListListener.remove(t);
        }
    }

    /**
     * 删除所有的observer对象
     */
    public void removeAllListener() {
        synchronized (mListListener) {
            mListListener.clear();
        }
    }

    /**
     * 返回所有observer对象
     */
    protected List<T> getListListener() {
        synchronized (mListListener) {
            // The copy is made under the lock, so it never holds a half-finished add or remove,
            // and later changes to the list do not reach it.
            return new ArrayList<T>(mListListener);
        }
    }
}

/*
 * Page type whose content the fragment re-reads through refreshView on each screen-on resume.
 */
package com.daldato.lockscreen;

/**
 * 可刷新内容的锁屏页面
 */
public abstract class LockScreenPage extends BasePage {
    public abstract void refreshView();
}

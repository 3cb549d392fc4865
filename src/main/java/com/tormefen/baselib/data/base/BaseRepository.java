/*
 * Base for repositories that gives a per-class tag and runs work on new threads.
 */
package com.tormefen.baselib.data.base;

public class BaseRepository {
    protected String tag = this.getClass().getSimpleName();

    protected void excute(Runnable runnable){
        new Thread(runnable).start();
    }


}

/*
 * Skips doWork when killed before run starts; killing later does not interrupt work already
 * running.
 */
package com.valtalia.enews.util;

public abstract class KillableRunable implements Runnable {

    protected boolean isKilled = false;

    @Override
    public void run(){

        if (!isKilled){
            doWork();
        }
    }
    public abstract void doWork();

    public void setIsKilled(boolean isKilled){
        this.isKilled = isKilled;
    }
}

/*
 * Runs tasks on one shared pool of five threads, so at most five run at once and later ones wait
 * in a queue; null arguments are ignored.
 */
package com.tordelor.bigtoy.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static final ExecutorService executor = Executors.newFixedThreadPool(5);
    
    public static void execute(CallbackTask task){
    	if(task!=null){
    		executor.submit(task);
    	}
    }
    
    public static void execute(Runnable  runnable){
    	if(runnable!=null){
    		executor.submit(runnable);
    	}
    }
}

package net.dalvodor.utils.log;

import io.netty.handler.logging.LogLevel;

public class Logger {

    public void log(LogLevel logLevel, String message){
        // For example, INFO and "done" print "[SM | INFO] done".
        System.out.println("[SM | " + logLevel.name() + "] " + message);
    }

}

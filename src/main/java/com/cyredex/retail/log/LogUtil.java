package com.cyredex.retail.log;

/** The same log as Logger, under the name the queue and push services use. */
public class LogUtil extends Logger {
}

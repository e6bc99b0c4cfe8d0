/*
 * Catches any uncaught exception in the process once register has installed it as the default
 * handler. It writes the stack trace and each chained cause through DebugLogger, then kills the
 * process.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;

	private CrashHandler(Context context) {
		this.context = context;
	}

	public static CrashHandler newInstance(Context context) {
		return new CrashHandler(context);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		Throwable cause = e.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		// Closing the writer flushes the trace into the StringWriter before it is read.
		printWriter.close();
		String crashLog = writer.toString();
		DebugLogger.writeLog(context, crashLog);

		// Runs only after the log is written, because nothing after this line executes.
		Process.killProcess(Process.myPid());
		System.exit(1);
	}

	public void register() {
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
}

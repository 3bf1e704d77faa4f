/*
 * Appends a timestamped line to start.log, creating its folders first; write errors are only
 * printed.
 */
package net.briderix.utils;

import java.io.*;
import java.util.Date;

public class StorageUtils {

	public static StorageUtils instance;
	public void setInstance() {
		instance = this;
	}

	public static void logStart(String text) {
		File file = new File("plugins/AntiReach/logs/start.log");
		file.getParentFile().mkdirs();
		// true opens in append mode, keeping earlier entries.
		try(FileWriter writer = new FileWriter(file, true)) {
			writer.write(new Date()+" "+text+"\n");
		} catch (IOException error) {
			error.printStackTrace();
		}
	}
}

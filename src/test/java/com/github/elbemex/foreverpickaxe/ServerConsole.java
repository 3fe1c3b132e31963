package com.github.elbemex.foreverpickaxe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;

/**
 * Runs the stand-in server's console in its own JVM, in target/server, with the plug-in as built in
 * target/classes: the lines are typed, then the input ends, which stops the server.
 */
public final class ServerConsole {

	public static final File DIR = new File("target/server");

	private ServerConsole() {
	}

	/** A new world: no data folder. */
	public static void reset() {
		delete(DIR);
		DIR.mkdirs();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) delete(child);
		}
		file.delete();
	}

	public static String run(String... lines) throws IOException, InterruptedException {
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "standin.Console", new File("target/classes").getAbsolutePath())
				.directory(DIR).redirectErrorStream(true).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream printed = process.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = printed.read(buffer)) > 0;) out.write(buffer, 0, n);
		}
		process.waitFor();
		return out.toString("UTF-8");
	}

	public static File file(String path) {
		return new File(DIR, "ForeverPickaxe/" + path);
	}

	public static Properties read(String path) throws IOException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file(path))) {
			props.load(in);
		}
		return props;
	}

	/** Writes key=value lines to ForeverPickaxe/path. */
	public static void write(String path, String... lines) throws IOException {
		file(path).getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file(path))) {
			out.write(String.join("\n", lines).getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	/** The path of a player's pickaxe in the flat-file store. */
	public static String db(String name) {
		return "db/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml";
	}

	/** Fails unless the output holds each text. */
	public static void assertPrinted(String output, String... texts) {
		for (String text : texts) {
			if (!output.contains(text)) throw new AssertionError("no '" + text + "' in:\n" + output);
		}
	}

	public static double storedXp(String name) throws IOException {
		return Double.parseDouble(read(db(name)).getProperty("xp"));
	}

	public static int count(String output, String text) {
		int count = 0;
		for (int at = output.indexOf(text); at >= 0; at = output.indexOf(text, at + 1)) count++;
		return count;
	}
}

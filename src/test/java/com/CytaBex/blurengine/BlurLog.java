package com.CytaBex.blurengine;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads back the lines that the renderer stand-in has written to the BLUR_LOG file since this
 * object was made.
 */
public final class BlurLog
{
	private static final File LOG = new File(System.getenv("BLUR_LOG"));

	private final long mStart = LOG.length();

	/** The lines since the start that begin with the given call's name. */
	public List<String> lines(String call) throws IOException
	{
		List<String> found = new ArrayList<>();
		try (RandomAccessFile log = new RandomAccessFile(LOG, "r")) {
			byte[] text = new byte[(int) (log.length() - mStart)];
			log.seek(mStart);
			log.readFully(text);
			for (String line : new String(text, StandardCharsets.UTF_8).split("\n"))
				if (line.startsWith(call + " "))
					found.add(line);
		}
		return found;
	}

	/** The last such line. */
	public String last(String call) throws IOException
	{
		List<String> lines = lines(call);
		return lines.get(lines.size() - 1);
	}

	/** Whether a line of the given call holds all the given name=value parts. */
	public boolean said(String call, String... parts) throws IOException
	{
		for (String line : lines(call))
			if (Arrays.asList(line.split(" ")).containsAll(Arrays.asList(parts)))
				return true;
		return false;
	}
}

package drarotra.mediafragments.generator.readers;

import drarotra.mediafragments.generator.datastructures.Subtitle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * This class reads the subtitles of a SRT file.
 */
public class SubtitleReader {
	private String path;

	public SubtitleReader(String path) {
		this.path = path;
	}

	/**
	 * Each block of the file (a number line, a timing line, the text lines and a blank line) gives one Subtitle; the number line, with any byte order mark before it, is skipped.
	 * @return the subtitles in the order of the file
	 */
	public List<Subtitle> read() throws IOException {
		List<Subtitle> subtitles = new ArrayList<Subtitle>();
		// s is null outside a block, so number lines, and a byte order mark that trim keeps, fall
		// into no subtitle.
		Subtitle s = null;
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			line = line.trim();
			// Only the timing line starts a subtitle, and later text lines are joined with single
			// spaces.
			if (line.contains("-->")) {
				String[] times = line.split("-->");
				s = new Subtitle();
				s.setStartTime(seconds(times[0]));
				s.setEndTime(seconds(times[1]));
				s.setText("");
				subtitles.add(s);
			}
			else if (line.isEmpty())
				s = null;
			else if (s != null)
				s.setText(s.getText().isEmpty() ? line : s.getText() + " " + line);
		}
		return subtitles;
	}

	/**
	 * @param time a SRT time, hh:mm:ss,mmm
	 * @return the time in seconds
	 */
	private static float seconds(String time) {
		String[] t = time.trim().split("[:,]");
		// Example: "01:02:03,250" gives 3600 + 120 + 3 + 0.25 = 3723.25.
		return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]) + Integer.parseInt(t[3]) / 1000f;
	}

}

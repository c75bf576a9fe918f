/*
 * Checks that SubtitleReader copes with a byte order mark and Windows line endings, joins the text
 * lines of a block, and converts times to seconds.
 */
package drarotra.mediafragments.generator.readers;

import static org.junit.Assert.assertEquals;

import drarotra.mediafragments.generator.datastructures.Subtitle;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SubtitleReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsBlocksWithCrlfAndByteOrderMark() throws Exception {
		File srt = tmp.newFile("x.srt");
		// The text lines inside a block must be joined with one space, giving "Hello Berlin".
		Files.writeString(srt.toPath(), "\uFEFF1\r\n01:02:03,250 --> 01:02:05,500\r\nHello\r\nBerlin\r\n\r\n2\r\n01:02:06,000 --> 01:02:07,000\r\nBye\r\n");
		List<Subtitle> subtitles = new SubtitleReader(srt.getPath()).read();
		assertEquals(2, subtitles.size());
		// 01:02:03,250 gives 3600 + 120 + 3 + 0.25 = 3723.25.
		assertEquals(3723.25f, subtitles.get(0).getStartTime(), 0);
		assertEquals("Hello Berlin", subtitles.get(0).getText());
		assertEquals("Bye", subtitles.get(1).getText());
	}

}

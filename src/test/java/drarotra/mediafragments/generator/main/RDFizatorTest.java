/*
 * Tests the RDFizator command line end to end on files written into a temporary folder that JUnit
 * deletes after each test. Most tests call main in-process and read its captured standard output.
 * The help test starts a separate JVM instead, and one test calls Processing directly.
 */
package drarotra.mediafragments.generator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.vocabulary.OWL;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RDFizatorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text into the temporary folder and returns the full path, which is the form
	 * passed to the program.
	 */
	private String write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.writeString(f.toPath(), text);
		return f.getPath();
	}

	/**
	 * Swaps System.out for a buffer while main runs, so the messages it prints can be checked as a
	 * string.
	 */
	private String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		RDFizator.main(args);
		System.setOut(out);
		return buffer.toString();
	}

	/**
	 * Passes five inputs in one run: a missing file, a non-JSON name, a JSON file without a
	 * matching SRT, a good pair, and a pair whose output name is already a directory. Each one
	 * must get its own outcome while the good file is still converted.
	 */
	@Test
	public void eachFileIsCheckedAndTheGoodOneStillConverted() throws Exception {
		String missing = new File(tmp.getRoot(), "missing.json").getPath();
		String notJson = write("notes.txt", "");
		String noSrt = write("alone.json", "[]");
		String good = write("good.json", "[]");
		write("good.srt", "");
		write("bad.srt", "");
		// Having a directory named bad.ttl makes opening the output fail, so no success message
		// may be printed for it.
		tmp.newFolder("bad.ttl");
		String out = run(missing, notJson, noSrt, good, write("bad.json", "[]"));
		assertTrue(out.contains("The file " + missing + " does not exist."));
		assertTrue(out.contains("The file " + notJson + " is not a JSON file. Aborting RDF creation for it."));
		assertTrue(out.contains("The SRT subtitles for " + noSrt + " have not been found. Aborting RDF creation for this file."));
		assertFalse(new File(tmp.getRoot(), "alone.ttl").exists());
		assertTrue(new File(tmp.getRoot(), "good.ttl").exists());
		assertFalse(out.contains("bad.ttl successfully"));
	}

	@Test
	public void helpPrintsTheUsage() throws Exception {
		// Runs -H in a child JVM with the same class path, then checks its exit status is 0 and
		// the usage text is on its standard output.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), RDFizator.class.getName(), "-H").start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(out.startsWith("usage: RDFizator file_entities_1.json, "));
		for (String option : new String[] {"-H,--help", "-nm,--namespace <Namespace>", "-videourl <Video_Locator_URL>", "-mediaid <Media_Resource_ID>"})
			assertTrue(out.contains(option));
	}

	@Test
	public void entitiesAreLinkedToTheFragmentsOfTheirSubtitles() throws Exception {
		// There are two subtitles, spanning 1–4 s and 5–8 s.
		write("x.srt", "1\n00:00:01,000 --> 00:00:04,000\nHello Berlin\n\n2\n00:00:05,000 --> 00:00:08,000\nBye Paris\n");
		// Starts 2.0 and 3.0 both lie in 1–4, and 6.0 lies in 5–8. Merkel's uri is the text
		// "null", so it must get no sameAs link.
		String json = write("x.json", "[{\"label\":\"Berlin\",\"uri\":\"http://dbpedia.org/resource/Berlin\",\"startNPT\":2.0},"
			+ "{\"label\":\"Merkel\",\"uri\":\"null\",\"startNPT\":3.0},{\"label\":\"Paris\",\"uri\":\"http://dbpedia.org/resource/Paris\",\"startNPT\":6.0}]");
		run("-nm", "http://example.org/", "-videourl", "http://example.org/v.mp4", "-mediaid", "abc", json);
		Model m = RDFDataMgr.loadModel(new File(tmp.getRoot(), "x.ttl").getPath());
		String ma = "http://www.w3.org/ns/ma-ont#", video = "http://example.org/media/abc";
		assertTrue(m.contains(m.createResource(video), m.createProperty(ma, "locator"), m.createResource("http://example.org/v.mp4")));
		assertTrue(m.contains(m.createResource(video + "#t=1.0,4.0"), m.createProperty(ma, "description"), "Hello Berlin"));
		assertTrue(m.contains(m.createResource(video + "#t=5.0,8.0"), m.createProperty(ma, "description"), "Bye Paris"));
		// The expected target of each annotation, in entity order, follows from the starts above:
		// the first two fall in 1–4 and the third in 5–8.
		String[] targets = {"#t=1.0,4.0", "#t=1.0,4.0", "#t=5.0,8.0"};
		for (int n = 1; n <= 3; n++)
			assertTrue(m.contains(m.createResource("http://example.org/annotation/abc/" + n), m.createProperty("http://www.w3.org/ns/oa#hasTarget"), m.createResource(video + targets[n - 1])));
		assertTrue(m.contains(m.createResource("http://example.org/entity/abc/1"), OWL.sameAs));
		assertFalse(m.contains(m.createResource("http://example.org/entity/abc/2"), OWL.sameAs));
	}

	@Test
	public void processingWithoutSubtitlesUsesTheDefaultsAndTheEntitiesOwnTimes() throws Exception {
		// With no subtitles the entity's own times 2.5 and 3.0 must form the fragment.
		String json = write("y.json", "[{\"label\":\"Berlin\",\"startNPT\":2.5,\"endNPT\":3.0}]");
		String ttl = new File(tmp.getRoot(), "y.ttl").getPath();
		new Processing().entity_process(json, "", ttl, "", "", "");
		Model m = RDFDataMgr.loadModel(ttl);
		String target = m.listObjectsOfProperty(m.createProperty("http://www.w3.org/ns/oa#hasTarget")).next().asResource().getURI();
		// The pattern checks the default namespace and a 36-character UUID media id, since none
		// was given.
		assertTrue(target.matches("http://data\\.linkedtv\\.eu/media/[-0-9a-f]{36}#t=2\\.5,3\\.0"));
	}

}

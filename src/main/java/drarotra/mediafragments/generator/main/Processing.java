/*
 * Reads a subtitle file and an entity file into lists, then passes both lists, the output path,
 * the namespace, the video URL and the media ID to RDFWriterSubtitleEntity and calls
 * create_subtitles_entities. Each stage catches its own exception, prints the trace and sets one
 * shared error flag, so later stages still run. A skipped or failed read leaves its list null when
 * it reaches the writer.
 */
package drarotra.mediafragments.generator.main;

import drarotra.mediafragments.generator.datastructures.NERDEntity;
import drarotra.mediafragments.generator.datastructures.Subtitle;
import drarotra.mediafragments.generator.readers.EntityReader;
import drarotra.mediafragments.generator.readers.SubtitleReader;
import drarotra.mediafragments.generator.writers.RDFWriterSubtitleEntity;

import java.util.List;

public class Processing {
	
	
	public Processing() {
	}

	/**
	 * This function is used to link entities to the Video.
	 * @param in_entity_file_path
	 * @param in_subtitle_file_path
	 * @param out_entity_file_path
	 * @param namespace
	 * @param videoResourceURL
	 * @param mediaResourceID
	 * @return true if no error occurred
	 */
	public boolean entity_process(String in_entity_file_path, String in_subtitle_file_path, String out_entity_file_path, String namespace, String videoResourceURL, String mediaResourceID) {
		// Any failing stage sets this flag. The method returns its negation, so a single failure
		// makes the call return false even if the writer succeeds.
		boolean errors = false;

		/*******************
		 * LOAD the SUBTITLES from the file
		 *******************/
		List<Subtitle> subtitles = null;
		
		if (!in_subtitle_file_path.equals("")){
			//SubtitleReader
			try {
				SubtitleReader subtitler = new SubtitleReader(in_subtitle_file_path);
				subtitles = subtitler.read();
			}
			catch (Exception e) {
				e.printStackTrace();
				errors = true;
			}
		}
		else
			System.out.println("No subtitle information available. Continuing processing XML. ");

		// subtitles is still null when the path was empty or the read threw, so the count shown
		// falls back to 0.
		System.out.println("The number of subtitles is "+(subtitles == null ? 0 : subtitles.size()));

		/*******************
		 * LOAD the ENTITIES from the file
		 *******************/
		List<NERDEntity> entities = null;

		if (!in_entity_file_path.equals("")){
			//EntityReader 
			try {
				EntityReader entityr = new EntityReader(in_entity_file_path);
				entities = entityr.read();
			}
			catch (Exception e) {
				e.printStackTrace();
				errors = true;
			}
		}
		else
			System.out.println("No entity information available. Continuing processing XML. ");


		try {
			// Built and run even when both reads failed, in which case both lists are null.
			RDFWriterSubtitleEntity  wt = new RDFWriterSubtitleEntity(out_entity_file_path, subtitles, entities, namespace, videoResourceURL, mediaResourceID);

			wt.create_subtitles_entities();
		}
		catch (Exception e) {
			e.printStackTrace();
			errors = true;
		}	

		if (!errors)
			System.out.println("RDF model generated sucessfully.");
		else
			System.out.println("ERROR when generating the RDF model.");
		return !errors;
	}


}

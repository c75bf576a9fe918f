/*
 * Builds a Jena model of one video, a fragment per subtitle and one typed entity plus one
 * annotation per NERD entity, then writes it as Turtle. Each annotation's target is the fragment
 * of the first subtitle whose time span holds the entity's start, else a fragment from the
 * entity's own times. Fragments are found again by URI, so the same start and end always give the
 * same node. The model is a field, so create_subtitles_entities fills and writes it on each call.
 */
package drarotra.mediafragments.generator.writers;

import drarotra.mediafragments.generator.datastructures.NERDEntity;
import drarotra.mediafragments.generator.datastructures.Subtitle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.OWL;
import org.apache.jena.vocabulary.RDFS;

/**
 * This class aligns the entities with the subtitles they were said in and writes them as media fragments of the video in a Turtle file.
 */
public class RDFWriterSubtitleEntity {
	private static final String MA = "http://www.w3.org/ns/ma-ont#";
	private static final String NSA = "http://multimedialab.elis.ugent.be/organon/ontologies/ninsuna#";
	private static final String OA = "http://www.w3.org/ns/oa#";

	private String out_file_path;
	private List<Subtitle> subtitles;
	private List<NERDEntity> entities;
	private String namespace;
	private String videoResourceURL;
	private String mediaResourceID;
	private Model model = ModelFactory.createDefaultModel();

	public RDFWriterSubtitleEntity(String out_file_path, List<Subtitle> subtitles, List<NERDEntity> entities, String namespace, String videoResourceURL, String mediaResourceID) {
		this.out_file_path = out_file_path;
		// A null list is treated as empty, so a video with no subtitles still gets its entities
		// and annotations.
		this.subtitles = subtitles == null ? new ArrayList<Subtitle>() : subtitles;
		this.entities = entities == null ? new ArrayList<NERDEntity>() : entities;
		this.namespace = namespace.equals("") ? "http://data.linkedtv.eu/" : namespace;
		this.videoResourceURL = videoResourceURL;
		// An empty media id becomes a random UUID, so every run gives the video, entity and
		// annotation URIs a new id.
		this.mediaResourceID = mediaResourceID.equals("") ? UUID.randomUUID().toString() : mediaResourceID;
	}

	/**
	 * Builds the model of the video, its subtitles, the entities and their annotations, and writes it as Turtle.
	 */
	public void create_subtitles_entities() throws IOException {
		model.setNsPrefix("ma", MA);
		model.setNsPrefix("nsa", NSA);
		model.setNsPrefix("oa", OA);
		model.setNsPrefix("rdfs", RDFS.getURI());
		model.setNsPrefix("owl", OWL.getURI());

		Resource video = model.createResource(namespace + "media/" + mediaResourceID, model.createResource(MA + "MediaResource"));
		if (!videoResourceURL.equals(""))
			video.addProperty(model.createProperty(MA, "locator"), model.createResource(videoResourceURL));

		for (Subtitle s : subtitles)
			fragment(video, s.getStartTime(), s.getEndTime()).addProperty(model.createProperty(MA, "description"), s.getText());

		// n counts from 1 and numbers both the entity and its annotation, so entity/abc/2 and
		// annotation/abc/2 belong to the second JSON entry.
		for (int n = 1; n <= entities.size(); n++) {
			NERDEntity e = entities.get(n - 1);
			Resource entity = model.createResource(namespace + "entity/" + mediaResourceID + "/" + n, model.createResource(e.getNerdType()));
			entity.addProperty(RDFS.label, e.getLabel());
			// The JSON may carry the text "null" in place of a URI, and no sameAs link is made for
			// it.
			if (e.getUri() != null && !e.getUri().equals("null"))
				entity.addProperty(OWL.sameAs, model.createResource(e.getUri()));

			//The target is the subtitle the entity was said in, else the entity's own times
			Resource target = null;
			// The bounds are inclusive and the first match wins. An entity at 4.0, with subtitles
			// spanning 1.0–4.0 and 4.0–8.0, goes to the first subtitle.
			for (Subtitle s : subtitles)
				if (target == null && s.getStartTime() <= e.getStartNPT() && e.getStartNPT() <= s.getEndTime())
					target = fragment(video, s.getStartTime(), s.getEndTime());
			if (target == null)
				target = fragment(video, e.getStartNPT(), e.getEndNPT());

			model.createResource(namespace + "annotation/" + mediaResourceID + "/" + n, model.createResource(OA + "Annotation"))
				.addProperty(model.createProperty(OA, "hasBody"), entity)
				.addProperty(model.createProperty(OA, "hasTarget"), target);
		}

		// Any existing output file is overwritten. If the path cannot be opened, for example
		// because it is a directory, the IOException reaches the caller.
		try (OutputStream out = new FileOutputStream(out_file_path)) {
			model.write(out, "TURTLE");
		}
	}

	/**
	 * @return the media fragment of the video from start to end, in seconds
	 */
	private Resource fragment(Resource video, float start, float end) {
		// The fragment URI uses Float.toString. For example, start 1 and end 4 give
		// video#t=1.0,4.0, and the same values are added as typed float literals.
		return model.createResource(video.getURI() + "#t=" + start + "," + end, model.createResource(MA + "MediaFragment"))
			.addProperty(model.createProperty(MA, "isFragmentOf"), video)
			.addLiteral(model.createProperty(NSA, "temporalStart"), start)
			.addLiteral(model.createProperty(NSA, "temporalEnd"), end);
	}

}

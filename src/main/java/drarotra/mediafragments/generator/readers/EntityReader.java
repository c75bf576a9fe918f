/*
 * Reads a UTF-8 file holding a JSON array and turns it, with Gson, into NERDEntity objects whose
 * fields are filled by their JSON names. The path is only stored by the constructor, so nothing is
 * opened until read is called.
 */
package drarotra.mediafragments.generator.readers;

import drarotra.mediafragments.generator.datastructures.NERDEntity;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

/**
 * This class reads the JSON array of entities returned by the NERD service.
 */
public class EntityReader {
	private String path;

	public EntityReader(String path) {
		this.path = path;
	}

	public List<NERDEntity> read() throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			// JSON fields that are absent keep their Java defaults, null for strings and 0 for
			// floats. The returned list is fixed-size, and the reader is closed whether parsing
			// succeeds or throws.
			return Arrays.asList(new Gson().fromJson(reader, NERDEntity[].class));
		}
	}

}

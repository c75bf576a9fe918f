package drarotra.mediafragments.generator.datastructures;

/**
 * An entity extracted by the NERD service. Its fields carry the names of the JSON file.
 */
public class NERDEntity {
	private String label;
	private String nerdType;
	private String uri;
	/**
	 * Times are in seconds, and a key missing from the JSON leaves the time at 0.
	 */
	private float startNPT;
	private float endNPT;
	public String getLabel() {
		return label;
	}
	public String getNerdType() {
		return nerdType;
	}
	public String getUri() {
		return uri;
	}
	public float getStartNPT() {
		return startNPT;
	}
	public float getEndNPT() {
		return endNPT;
	}

}

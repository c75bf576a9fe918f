/*
 * Holds one subtitle cue as a start time, an end time and its text, each read and written through
 * plain getters and setters.
 */
package drarotra.mediafragments.generator.datastructures;

public class Subtitle {
	private float startTime;
	private float endTime;
	private String text;
	public float getStartTime() {
		return startTime;
	}
	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}
	public float getEndTime() {
		return endTime;
	}
	public void setEndTime(float endTime) {
		this.endTime = endTime;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}

}

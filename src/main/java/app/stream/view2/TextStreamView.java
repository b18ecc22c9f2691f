package app.stream.view2;

/**
 * Implemented by views that can be given a plain string to display.
 */
public interface TextStreamView {

	/**
	 * Sets the view's displayed text to a given input string
	 * @param value A string to display in the view
	 */
	void setView(String value);
}

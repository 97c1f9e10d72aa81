package renbevia;

/**
 * DynamicView's clear() nulls its children, so call it only on discarded views.
 */
public interface IClearableView {

	/**
	 * Libère tout ce qui est possible.
	 */
	void clear();

}

package fr.renbevia.android.data.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of the schema file. Grammar:
 * 
 * <pre>
 * &lt;schemas&gt;
 *   &lt;schema version="1"&gt;
 *     &lt;create&gt;SQL statements separated by ';'&lt;/create&gt;
 *     &lt;delete&gt;SQL statements separated by ';'&lt;/delete&gt;
 *   &lt;/schema&gt;
 * &lt;/schemas&gt;
 * </pre>
 */
public class SchemaHandler extends DefaultHandler {

	private static final String SCHEMA = "schema";
	private static final String VERSION = "version";
	private static final String CREATE = "create";
	private static final String DELETE = "delete";

	private final Schemas schemas = new Schemas();
	private Schema current;
	/** Text of the script element being read, null outside of one. */
	private StringBuilder text;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (SCHEMA.equals(qName)) {
			this.current = new Schema(Integer.parseInt(attributes.getValue(VERSION).trim()));
		} else if (CREATE.equals(qName) || DELETE.equals(qName)) {
			this.text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (this.text != null) {
			this.text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (SCHEMA.equals(qName)) {
			this.schemas.add(this.current);
			this.current = null;
		} else if (CREATE.equals(qName)) {
			this.current.setCreationSqlScript(this.text.toString());
			this.text = null;
		} else if (DELETE.equals(qName)) {
			this.current.setDeletionSqlScript(this.text.toString());
			this.text = null;
		}
	}

	public Schemas getSchemas() {
		return this.schemas;
	}
}

/*
 * SAX handler that collects each element's text and, when a Url, VersionName or Update element
 * closes, passes the trimmed text to the matching UpdateChecker setter. startDocument creates the
 * buffer that characters and endElement use, and endElement empties it after every closing tag, so
 * a value holds only text read since the previous closing tag.
 */
package com.pridelin.util;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class UpdateXmlHandler extends DefaultHandler {
	private StringBuffer textBuffer;
	private UpdateChecker updater;

	public UpdateXmlHandler(UpdateChecker updater) {
		this.updater = updater;
	}

	@Override
	public final void characters(char[] chars, int start, int length)
			throws SAXException {
		super.characters(chars, start, length);
		// The parser may deliver one element's text in several chunks, so each chunk is appended
		// to the buffer.
		this.textBuffer.append(chars, start, length);
	}

	@Override
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Tag names match ignoring case, so url and URL elements both set the address.
		if (qName.equalsIgnoreCase("Url")) {
			this.updater.setUrl(this.textBuffer.toString().trim());
		}
		if (qName.equalsIgnoreCase("VersionName")) {
			this.updater.setVersionName(this.textBuffer.toString().trim());
		}
		if (qName.equalsIgnoreCase("Update")) {
			this.updater.setUpdateFlag(this.textBuffer.toString().trim());
		}
		this.textBuffer.setLength(0);
	}

	// external entities are never loaded
	@Override
	public final InputSource resolveEntity(String publicId, String systemId)
			throws IOException, SAXException {
		return new InputSource(new StringReader(""));
	}

	@Override
	public final void startDocument() throws SAXException {
		super.startDocument();
		this.textBuffer = new StringBuffer();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
	}
}

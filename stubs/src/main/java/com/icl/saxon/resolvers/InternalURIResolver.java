/*
 * Stand-in for the InternalURIResolver of the Saxon 6 build that the sources were written for,
 * which no registry serves: results named by putResult are held in memory and read back.
 */
package com.icl.saxon.resolvers;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class InternalURIResolver implements URIResolver {
    /** Name of each result to hold, with what was last written under it (null until then). */
    private final Map<String, StringWriter> results = new HashMap<>();

    /** Output written under this name is held in memory instead of being written to a file. */
    public void putResult(String name) {
        results.put(name, null);
    }

    /** A result written under href, or null for any other href. */
    public Source resolve(String href, String base) throws TransformerException {
        StringWriter written = results.get(href);
        return written == null ? null : new StreamSource(new StringReader(written.toString()), href);
    }

    /** Used by TransformerFactoryImpl: output under a name given to putResult replaces what it held; any other href gives null. */
    public Result resolveOutput(String href) {
        if (!results.containsKey(href))
            return null;
        StringWriter writer = new StringWriter();
        results.put(href, writer);
        StreamResult result = new StreamResult(writer);
        result.setSystemId(href);
        return result;
    }
}

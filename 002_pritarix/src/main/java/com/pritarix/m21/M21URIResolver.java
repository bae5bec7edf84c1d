/*
 * Resolves URIs for the XML transform: the inherited resolver is tried first, and otherwise an
 * absolute or base-relative http URL is turned into a resource path and looked up through
 * M21Resource. The host's dot-separated labels become directories in reverse order. Each path that
 * cannot be handled returns null, which passes the href back to the default resolution. Every
 * decision is written to the trace.
 */
package com.pritarix.m21;

import com.icl.saxon.resolvers.InternalURIResolver;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

public class M21URIResolver extends InternalURIResolver
{
    public Source resolve(String href, String base)
        throws TransformerException
    {
        M21Processor.trace("M21URIResolver.resolve ('" + href +"', '" + base + "')");
        Source source = super.resolve(href, base);
        if (source != null) {
            M21Processor.trace("Resolved to internal");
            return source;
        }
        // Hrefs that contain a fragment are not mapped here.
        if (href.indexOf('#') >= 0)
            return null;
        URL resolved = null;
        try {
            resolved = new URL(href);
            M21Processor.trace("Resolved " + href + " as " + resolved.toString());
        } catch (MalformedURLException ex) {
            M21Processor.trace(href + " not a valid absolute URL");
        }
        // A relative href is resolved against the base. An empty href resolves to the base URL
        // itself.
        if (resolved == null) {
            if (base == null) {
                M21Processor.trace(href + " passed to base - no base URI");
                return null;
            }
            try {
                URL resolvedBase = new URL(base);
                resolved = href.length() == 0 ? resolvedBase : new URL(resolvedBase, href);
                M21Processor.trace("Resolved " + base + " + " + href + " as " + resolved.toString());
            } catch (MalformedURLException ex) {
                M21Processor.trace("Not a valid relative URI, passing to base");
                return null;
            }
        }
        String host = resolved.getHost();
        String protocol = resolved.getProtocol();
        M21Processor.trace("host='" + (protocol == null ? "" : protocol + ":") + (host==null?"null":host) + "'");
        // Only http URLs that have a host are mapped to resources; any other scheme returns null.
        if (host != null && protocol != null && protocol.equals("http"))
        {
            String resource = "/" + toPath(host) + resolved.getFile();
            M21Processor.trace("resource = " + resource);
            try
            {
                source = finder.getFileAsSource(resource, true);
            } catch (IOException e) {
                M21Processor.trace("Exception " + e.toString() + ": Passing to base");
                // A lookup failure also falls back to default resolution rather than raising a
                // TransformerException.
                return null;
            }
        } else {
            M21Processor.trace("Not in http://host form, passing " + resolved.toString() + " to base");
            return null;
        }
        M21Processor.trace("resource = " + (source == null ? "null" : source.getSystemId()));
        return source;
    }

    private String toPath(String host)
    {
        int pos = host.indexOf('.');
        if (pos < 0)
        {
            return host;
        }
        return toPath(host.substring(pos+1)) + "/" + host.substring(0,pos);
    }

    /**
     * One shared instance, taken when the resolver is created and used for every lookup.
     */
    M21Resource finder = M21Resource.instance();

}

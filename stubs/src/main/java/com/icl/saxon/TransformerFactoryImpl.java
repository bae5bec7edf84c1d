/*
 * Stand-in for the TransformerFactoryImpl of the Saxon 6 build that the sources were written for,
 * which no registry serves. It is Saxon-HE's factory with setOutputURIResolver added.
 */
package com.icl.saxon;

import com.icl.saxon.resolvers.InternalURIResolver;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;

import net.sf.saxon.lib.OutputURIResolver;
import net.sf.saxon.lib.StandardOutputResolver;

public class TransformerFactoryImpl extends net.sf.saxon.TransformerFactoryImpl {

    /**
     * Output hrefs (xsl:result-document) go to the resolver first; where it answers null, Saxon-HE
     * writes the file itself. Applies to transformers built afterwards.
     */
    public void setOutputURIResolver(final InternalURIResolver resolver) {
        getConfiguration().setOutputURIResolver(new OutputURIResolver() {
            public OutputURIResolver newInstance() {
                return this;
            }

            public Result resolve(String href, String base) throws TransformerException {
                Result result = resolver.resolveOutput(href);
                return result != null ? result : StandardOutputResolver.getInstance().resolve(href, base);
            }

            public void close(Result result) throws TransformerException {
                StandardOutputResolver.getInstance().close(result);
            }
        });
    }
}

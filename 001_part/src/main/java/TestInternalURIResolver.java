/*
 * Runs t1.xsl and then t2.xsl over input.xml, printing each result to standard output. One
 * InternalURIResolver, holding a result registered as "d3", serves as both input and output URI
 * resolver for both transformers, so the two runs share its state.
 */
import com.icl.saxon.TransformerFactoryImpl;
import com.icl.saxon.resolvers.InternalURIResolver;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 This example runs two transformations that share the same URI resolver.
*/

public class TestInternalURIResolver {
	public static void main(String[] args) throws TransformerException, FileNotFoundException {
		InternalURIResolver uriResolver = new InternalURIResolver();
		// set up a result which the URI resolver will recognise and redirect.
		uriResolver.putResult("d3");
		Transformer tr1, tr2;
		TransformerFactory tFact;
		tFact = TransformerFactory.newInstance();
		// The resolvers are set before any newTransformer call, so compiling each stylesheet and
		// running each transform both see them.
		tFact.setURIResolver(uriResolver);
		((TransformerFactoryImpl)tFact).setOutputURIResolver(uriResolver);
		tr1 = tFact.newTransformer(new StreamSource(new FileInputStream("t1.xsl")));
		tr1.transform(new StreamSource(new FileInputStream("input.xml")), new StreamResult(System.out));
		tr2 = tFact.newTransformer(new StreamSource(new FileInputStream("t2.xsl")));
		// input.xml is opened again because the first stream has already been read to its end.
		tr2.transform(new StreamSource(new FileInputStream("input.xml")), new StreamResult(System.out));
	}
}

package com.pritarix.m21;

    /** Extract element content from an XML document
*/
public class XMLElement{
    /** non-null document is the document to be parsed. */
    private String document;
    /** length of the start tag. */
    private int startTagCount;
    /** start of the start tag; negative if the element was not found. */
    private int startTagIndex;
    /** index just past the end tag. */
    private int endTagIndex;
    /** start of the contents. */
    private int start;
    /** end of the contents. */
    private int end;

    /** Locates the first <element> ... </element> in the document. */
    // method XMLElement
    public XMLElement(String document, String element)
    {
        String startTag = "<" + element;
        String endTag = "</" + element;
        this.document = document;
        // Tags are found by plain text search with no XML parsing; only the first occurrence
        // counts.
        startTagIndex = this.document.indexOf(startTag);
        if (startTagIndex < 0)
            return;
        int endIndex = this.document.indexOf(">", startTagIndex);
        if (endIndex < 0)
        {
            // Any missing delimiter marks the element as not found by setting startTagIndex to -1.
            startTagIndex = -1;
            return;
        }
        // Example: "<b>" at index 4 has '>' at 6, giving startTagCount 3 and content starting at
        // 7.
        startTagCount = endIndex-startTagIndex+1;
        start = endIndex+1;
        // A start tag ending in "/>" is an empty element: content is empty and replace() cuts just
        // past the start tag.
        if (this.document.charAt(endIndex-1) == '/')
        {
            end = start;
            endTagIndex = start;
        } else {
            // The first matching end tag after the start tag closes the element.
            end = this.document.indexOf(endTag, start);
            if (end < 0)
            {
                startTagIndex = -1;
                return;
            }
            endIndex = this.document.indexOf(">", end);
            if (endIndex < 0)
            {
                startTagIndex = -1;
                return;
            }
            // endTagIndex is just past the end tag's '>', so replace() drops the whole end tag.
            endTagIndex = endIndex+1;
        }
    }

    /** Returns contents.  Returns null if startTag
     * or endTag not found.
     */
    public String content()
    {
        if (startTagIndex < 0)
            return null;
        // Content excludes both tags.
        return document.substring(start, end);
    }
    /** Returns contents with embedded raw xml <br/> converted to
     * html <br>.  Returns null if startTag
     * or endTag not found.
     */
    public String contentAsHTML()
    {
        if (startTagIndex < 0)
            return null;
        String raw = document.substring(start, end);
        int breakStart = 0;
        StringBuffer content = new StringBuffer(raw);
        // Edits only overwrite single characters, so indices found in raw stay valid in content.
        do {
            // After each "<br" any spaces are skipped; a '/' found there becomes a space, so
            // "<br/>" turns into "<br >".
            breakStart = raw.indexOf("<br",breakStart);
            if (breakStart >= 0) {
                int breakEnd = breakStart+3;
                while (raw.charAt(breakEnd)== ' ')
                    breakEnd++;
                if (raw.charAt(breakEnd)=='/')
                    content.setCharAt(breakEnd,' ');
                breakStart = breakEnd;
            }
        } while (breakStart >= 0);

        return content.toString();
    }

    /** Replaces the raw content of the element.
     * @returns null if the document does not contain <element> or
     * </element>
     */
    // method replace
    public String replace(String replacementCode)
    {
        if (startTagIndex < 0)
            return null;
        // The whole element, tags included, is replaced; the rest of the document is kept.
        return document.substring(0, startTagIndex)
                +replacementCode
                +document.substring(endTagIndex);

    }
}

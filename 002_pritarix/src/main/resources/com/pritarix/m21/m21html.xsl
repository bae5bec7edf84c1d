<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:include href="http://m21.pritarix.com/m21core.xsl"/>
  <xsl:output method="text"/>

  <!-- Writes the specification's page beside it: hello.xml gives hello.html. -->
  <xsl:template match="/">
    <xsl:variable name="page" select="concat(replace(base-uri(/), '\.[^./]*$', ''), '.html')"/>
    <xsl:result-document href="{$page}" method="html">
      <html>
        <head><title><xsl:value-of select="specification/@title"/></title></head>
        <body>
          <h1><xsl:value-of select="specification/@title"/></h1>
          <ul>
            <xsl:for-each select="document('analysis')/analysis/file">
              <li>
                <xsl:value-of select="@name"/>
                <xsl:for-each select="fragment">
                  <xsl:text> </xsl:text>
                  <a href="#{@id}"><xsl:value-of select="@id"/></a>
                </xsl:for-each>
              </li>
            </xsl:for-each>
          </ul>
          <xsl:apply-templates select="specification/fragment"/>
        </body>
      </html>
    </xsl:result-document>
    <xsl:value-of select="concat('Wrote ', $page, '&#10;')"/>
  </xsl:template>

  <!-- The edit icon's drag data names the specification and the fragment. -->
  <xsl:template match="fragment">
    <h2 id="{@id}">
      <xsl:value-of select="concat(@id, ' (', @file, ') ')"/>
      <span draggable="true" title="Drag onto the Edit button"
            data-edit="&lt;edit spec=&quot;{base-uri(/)}&quot; fragment=&quot;{@id}&quot;/&gt;"
            ondragstart="event.dataTransfer.setData('text/plain', this.getAttribute('data-edit'))">&#x270E;</span>
    </h2>
    <p><xsl:value-of select="doc"/></p>
    <pre><xsl:value-of select="code"/></pre>
  </xsl:template>
</xsl:stylesheet>

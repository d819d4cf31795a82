/*
 * Parses an XML configuration file into a DOM root element, then writes one Java class file per
 * "bean" element under a directory built from the root's "package" attribute, with a private
 * field, getter and setter for each "property" element. The three setters and init must run before
 * run, because run reads the root that init parses.
 */
package de.dfki.km.schemabeans.generator2;

import java.io.File;
import java.io.PrintWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Writes a Java bean source for each bean of a schemabeans xml configuration. */
public class CodeGenerator {
  private String workingDirectory;
  private String xmlConfigFileName;
  private String outputDirectory;
  private Element root;

  public void setWorkingDirectory(String workingDirectory) {
    this.workingDirectory = workingDirectory;
  }

  public void setXmlConfigFileName(String xmlConfigFileName) {
    this.xmlConfigFileName = xmlConfigFileName;
  }

  public void setOutputDirectory(String outputDirectory) {
    this.outputDirectory = outputDirectory;
  }

  public void init() throws Exception {
    File file = new File(this.workingDirectory, this.xmlConfigFileName);
    this.root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
  }

  public void run() throws Exception {
    String pkg = this.root.getAttribute("package");
    // Dots become path separators, so package "a.b" gives outputDirectory/a/b.
    File dir = new File(this.outputDirectory, pkg.replace('.', '/'));
    dir.mkdirs();
    NodeList beans = this.root.getElementsByTagName("bean");
    for (int i = 0; i < beans.getLength(); i++) {
      Element bean = (Element) beans.item(i);
      String name = bean.getAttribute("name");
      // Try-with-resources closes each file before the next bean is written.
      try (PrintWriter out = new PrintWriter(new File(dir, name + ".java"), "UTF-8")) {
        out.println("package " + pkg + ";\n\npublic class " + name + " {");
        // getElementsByTagName matches descendants at any depth, in document order.
        NodeList props = bean.getElementsByTagName("property");
        for (int j = 0; j < props.getLength(); j++) {
          Element prop = (Element) props.item(j);
          String p = prop.getAttribute("name"), t = prop.getAttribute("type");
          // Capitalises the first letter, so "firstName" yields getFirstName and setFirstName; an
          // empty name makes charAt throw.
          String m = Character.toUpperCase(p.charAt(0)) + p.substring(1);
          out.println("  private " + t + " " + p + ";\n  public " + t + " get" + m + "() { return this." + p + "; }\n  public void set"
              + m + "(" + t + " " + p + ") { this." + p + " = " + p + "; }");
        }
        out.println("}");
      }
    }
  }
}

/*
 * Runs the schemabeans code generator as a Maven goal, reading an XML configuration from the
 * project's src/main/schemabeans folder and writing Java sources into src/main/java. The output
 * folder is then added to the project as a compile source root and as a resource folder with Java
 * files excluded. Any exception during generation or registration is logged and rethrown as a
 * MojoExecutionException.
 */
package de.dfki.schemabeans.generator;

import de.dfki.km.schemabeans.generator2.CodeGenerator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.DefaultMavenProjectHelper;
import org.apache.maven.project.MavenProject;
import org.apache.maven.project.MavenProjectHelper;

/**
 * This is the main Mojo of the plugin. Its goal is to generate Java sources from a schemabeans xml configuration.
 * 
 * @goal generate
 * @phase process-sources
 * @requiresDependencyResolution compile+runtime
 */
public class GenerateMojo extends AbstractMojo {
  /**
   * Both folder constants are resolved against baseDirectory, not the process working directory.
   */
  public final static String SCHEMABEANS_CONFIG_FOLDER = "src/main/schemabeans";
  public final static String GENERATED_SOURCES_FOLDER = "src/main/java";

  /**
   * @parameter property="baseDir" default-value="${basedir}"
   * @required
   */
  private File baseDirectory;

  /**
   * @parameter property="configFile"
   * @required
   */
  private String configFile;

  /**
   * @parameter default-value="${project}"
   */
  private MavenProject mavenProject;

  public void execute() throws MojoExecutionException {
    File genSourcesDir = new File(this.baseDirectory, GENERATED_SOURCES_FOLDER);
    if (!genSourcesDir.exists())
      genSourcesDir.mkdirs();
    
    File configFolder = new File(this.baseDirectory, SCHEMABEANS_CONFIG_FOLDER);
    // The output folder is created before this check, so a missing config folder still leaves an
    // empty src/main/java behind.
    if (!configFolder.exists()) {
      throw new MojoExecutionException("Schemabeans config folder '" + configFolder + "' does not exist");
    }
    
    Log log = this.getLog();
    log.info("Reading schemabeans generator configuration from " + SCHEMABEANS_CONFIG_FOLDER + "/" + this.configFile);
    log.info("Writing schemabeans generator output to " + genSourcesDir);

    try {
      CodeGenerator codeGenerator = new CodeGenerator();
      // The config file name is resolved inside the config folder, matching the path logged above.
      codeGenerator.setWorkingDirectory(configFolder.getPath());
      codeGenerator.setXmlConfigFileName(this.configFile);
      codeGenerator.setOutputDirectory(genSourcesDir.getPath());

      codeGenerator.init();
      codeGenerator.run();

      // The folder is registered only after run returns without throwing.
      this.mavenProject.addCompileSourceRoot(genSourcesDir.toString());
      
      MavenProjectHelper projectHelper = new DefaultMavenProjectHelper();
      // The empty list is the includes and the Java pattern is the excludes, so only non-Java
      // files there become resources.
      projectHelper.addResource(this.mavenProject, genSourcesDir.toString(), Collections.emptyList(), Arrays.asList("**/*.java"));

    }
    catch (Exception e) {
      this.getLog().error("Schemabeans generator failed with exception: ", e);
      // The cause is kept so Maven can report the original stack trace.
      throw new MojoExecutionException(e.getMessage(), e);
    }
  }
}

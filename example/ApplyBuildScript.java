import org.gradle.api.Project;
import org.gradle.api.artifacts.Dependency;
import org.gradle.api.artifacts.repositories.ArtifactRepository;
import org.gradle.api.artifacts.repositories.UrlArtifactRepository;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;

// Does the host's part: builds a project, evaluates the build script against it and prints
// what the script left in the project's buildscript.
public class ApplyBuildScript {
    public static void main(String[] args) {
        Project project = ProjectBuilder.builder().build();
        BuildScript script = new BuildScript();
        // The script uses the project and its services, so init must come before run.
        script.init(project, ((ProjectInternal) project).getServices());
        script.run();

        for (ArtifactRepository repository : project.getBuildscript().getRepositories()) {
            // Every repository the script adds must be URL-based, or this cast throws.
            System.out.println("repository " + repository.getName() + " "
                    + ((UrlArtifactRepository) repository).getUrl());
        }
        // getByName throws if the buildscript has no configuration named classpath.
        for (Dependency dependency : project.getBuildscript().getConfigurations().getByName("classpath").getDependencies()) {
            System.out.println("classpath " + dependency.getGroup() + ":" + dependency.getName() + ":" + dependency.getVersion());
        }
    }
}

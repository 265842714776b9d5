/*
 * Checks that running the build script leaves its repositories and classpath in the project's
 * buildscript: the test builds an in-memory project, hands it and its service registry to the
 * script, runs it, then compares repository names and classpath coordinates against expected
 * lists.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Test;

public class BuildScriptTest {
    @Test
    public void runLeavesRepositoriesAndClasspathInTheProjectsBuildscript() {
        Project project = ProjectBuilder.builder().build();
        BuildScript script = new BuildScript();
        script.init(project, ((ProjectInternal) project).getServices());
        script.run();

        // Names are kept in the container's iteration order, so the assertion also checks the
        // order of the two repositories.
        List<String> repositories = project.getBuildscript().getRepositories().stream()
                .map(repository -> repository.getName())
                .collect(Collectors.toList());
        // Each dependency is flattened to group:name:version, so it compares as one string.
        List<String> classpath = project.getBuildscript().getConfigurations().getByName("classpath")
                .getDependencies().stream()
                .map(dependency -> dependency.getGroup() + ":" + dependency.getName() + ":" + dependency.getVersion())
                .collect(Collectors.toList());
        assertEquals(List.of("Google", "MavenRepo"), repositories);
        // The exact single-element list means any extra classpath dependency fails the test.
        assertEquals(List.of("com.android.tools.build:gradle:8.2.1"), classpath);
    }
}

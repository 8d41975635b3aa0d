// The build step that ObjectBox's Gradle plugin runs after compiling (this build has no Gradle):
// ObjectBox's own class transformer (io.objectbox:objectbox-code-modifier) initializes the
// entities' ToOne/ToMany relations in their constructors and attaches them in the cursors.
// Usage: java -cp <objectbox-code-modifier and its dependencies> buildtools/ObjectBoxTransform.java <classes dir>
import io.objectbox.gradle.transform.ClassProber;
import io.objectbox.gradle.transform.ClassTransformer;
import io.objectbox.gradle.transform.ProbedClass;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Builds the list of probed classes first and only then transforms them, so every class in the
 * directory is probed before any file is rewritten or copied.
 */
public class ObjectBoxTransform {
    public static void main(String[] args) throws Exception {
        // The classes directory comes from the first argument; with no argument this line throws
        // an index exception before anything is read.
        File dir = new File(args[0]);
        ClassProber prober = new ClassProber();
        List<ProbedClass> probed;
        // The walk recurses through subdirectories, and try-with-resources closes the stream once
        // the list is collected.
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            // Only paths ending in .class are probed, each relative to the root directory.
            probed = files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> prober.probeClass(p.toFile(), dir)).collect(Collectors.toList());
        }
        new ClassTransformer(false).transformOrCopyClasses(probed, false);
    }
}

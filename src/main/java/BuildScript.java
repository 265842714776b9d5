/*
 * Runs a Gradle project script whose body makes one dynamic call named "buildscript", passing it a
 * BuildscriptClosure bound to this script. Calls go through a Groovy call-site array that is built
 * lazily for the class, passed to Instrumented.groovyCallSites, and cached behind a soft reference
 * shared by all instances. The constructor fills that cache before run reads it.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class BuildScript extends ProjectScript implements ScriptOrigin {
    private static final String originalClassName = "_BuildScript_";
    private static final String contentSignature = "2f0ec3959a66d23c72d3e51caecdd049";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Shared by all instances; getCallSiteArray replaces it whenever its referent has been
     * cleared.
     */
    private static SoftReference callSiteArrayRef;

    /**
     * Returns a fixed constant, so every instance reports the same value to ScriptOrigin callers.
     */
    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentSignature;
    }

    public BuildScript() {
        super();
        getCallSiteArray();
    }

    public Object run() {
        CallSite[] sites = getCallSiteArray();
        try {
            // Index 0 is the "buildscript" name set in createCallSiteNames, and the closure gets
            // this script as both owner and thisObject.
            return sites[0].callCurrent(this, new BuildscriptClosure(this, this));
        } catch (Throwable t) {
            // Rethrows any Throwable, checked ones included, as unchecked, since run declares no
            // exceptions.
            throw UncheckedException.throwAsUncheckedException(t);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their meta-class through ScriptBytecodeAdapter, and only BuildScript
        // itself uses the cached ClassInfo.
        if (this.getClass() != BuildScript.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info;
            if ((info = staticClassInfo) == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                staticClassInfo = info;
            }

            return info.getMetaClass();
        }
    }

    private static void createCallSiteNames(String[] name) {
        // This index must match sites[0] in run, so a new name also means a larger array in
        // createCallSiteArray.
        name[0] = "buildscript";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        createCallSiteNames(names);
        return new CallSiteArray(BuildScript.class, names);
    }

    // Call sites are held softly and rebuilt once collected.
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        if (callSiteArrayRef != null) {
            array = (CallSiteArray)callSiteArrayRef.get();
            if (array != null) {
                return array.array;
            }
        }

        // Reached when no reference exists yet or the collector has cleared it.
        array = instrumentedCallSiteArray();
        callSiteArrayRef = new SoftReference(array);
        return array.array;
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = createCallSiteArray();
        // The fresh array goes to Instrumented.groovyCallSites before it is cached or used.
        Instrumented.groovyCallSites(array);
        return array;
    }
}

/*
 * Maps a class to a paired class through a static HashMap filled once at class load:
 * ArtifactMarker to FileUtils and ArtifactTarget to CommonUtils; findMapped returns null for any
 * other class.
 */
package app.classmap;

import java.util.HashMap;

import app.util2.ArtifactMarker;
import app.util2.ArtifactTarget;
import app.util2.ClassMapping;

public final class ClassMapper implements ClassMapping {

    public static final HashMap<Class, Class> classMap;

    static {
        classMap = new HashMap<Class, Class>();
        classMap.put(ArtifactMarker.class, FileUtils.class);
        classMap.put(ArtifactTarget.class, CommonUtils.class);
    }

    @Override
    public final Class findMapped(Class clazz) {
        return classMap.get(clazz);
    }
}

package app.descriptors;

/** Where a declaration comes from (a class file, a source element); used to tag descriptors. */
public interface SourceDescriptor {
}

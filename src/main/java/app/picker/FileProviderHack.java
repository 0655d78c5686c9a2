package app.picker;

/**
 * Where a camera photo is written: the public Pictures folder or the app's own one, optionally in
 * a sub folder, and shared through the FileProvider of the given authority suffix.
 */
public class FileProviderHack {
    public final boolean usePublicDirectory;
    public final String authority;
    public final String directoryName;

    public FileProviderHack(boolean usePublicDirectory, String authority, String directoryName) {
        this.usePublicDirectory = usePublicDirectory;
        this.authority = authority;
        this.directoryName = directoryName;
    }
}

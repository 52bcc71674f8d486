/*
 * A plain holder with no logic: the no-argument constructor sets nothing, so each string stays
 * null and each number 0 until its setter is called, and every getter returns its field unchanged.
 */
package mobi.evmeria.getbaby.obj;

/**
 * A backup file found on storage, with the version and time read from its header.
 */
public class BackupFileInfo {
    private String name;
    private long size;
    private String path;
    private long time;
    private int version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    /**
     * The path is kept apart from the name; nothing here checks that the two agree.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

package location.cover;

/**
 * One dex component of the location core: its file name, size in bytes and content hash, as kept
 * in the component config and compared with the files in TencentLocation/comp.
 */
public final class ComponentInfo {
    public String fileName;
    public long size;
    public String hash;
}

// Stand-in for TakePhoto's TImage (com.jph.takephoto.model), which no registry serves: one
// resulting image, its original file and its compressed copy.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;
    private boolean compressed;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed file, or the original when compression is off. */
    public String getCompressPath() {
        return compressed ? compressPath : originalPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }
}

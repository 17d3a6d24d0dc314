// Stand-in for PictureSelector 2.2.x: one chosen file (original, compressed and cropped paths, and its type).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private String pictureType;

    public LocalMedia() {
    }

    /**
     * This constructor sets the compressed and cropped paths to the original path, whereas
     * PictureSelector leaves them unset unless compression or cropping ran.
     */
    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.compressPath = path;
        this.cutPath = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}

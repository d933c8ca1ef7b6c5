/*
 * Mutable pair of upload and save flags, both false with the no-argument constructor; each setter
 * returns this so calls can be chained, as in new
 * UploaderStrategy().setSave(true).setUpload(false).
 */
package com.brirotro.sdk.repository.device;

public class UploaderStrategy {

    public boolean upload;

    public boolean save;

    public UploaderStrategy() {}

    public UploaderStrategy(boolean upload, boolean save) {
        this.upload = upload;
        this.save = save;
    }

    public UploaderStrategy setSave(boolean save) {
        this.save = save;
        return this;
    }

    public UploaderStrategy setUpload(boolean upload) {
        this.upload = upload;
        return this;
    }

}

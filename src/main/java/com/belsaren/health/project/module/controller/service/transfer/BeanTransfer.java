/*
 * Plain record of one copied file, with getters, setters and an all-fields constructor.
 * BeanTransferDao maps each field to a column of BEAN_TRANSFER and fills it back from cursors
 * through these setters.
 */
package com.belsaren.health.project.module.controller.service.transfer;

/**
 * One file copied from the USB device (greenDAO entity, table BEAN_TRANSFER).
 */
public class BeanTransfer {
    /**
     * Boxed so it can be null: a null id leaves the key unbound, the database assigns one on
     * insert, and updateKeyAfterInsert writes the row id back here.
     */
    private Long id;
    private String phoneNumber;
    /**
     * Primitive, so it maps to a NOT NULL column and is 0 when never set.
     */
    private int copyType;
    private String fileTime;
    private String mac;
    private String fileName;
    private String deviceFileName;

    /**
     * Used by BeanTransferDao.readEntity, which then fills every field through the setters.
     */
    public BeanTransfer() {
    }

    public BeanTransfer(Long id, String phoneNumber, int copyType, String fileTime, String mac,
                        String fileName, String deviceFileName) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.copyType = copyType;
        this.fileTime = fileTime;
        this.mac = mac;
        this.fileName = fileName;
        this.deviceFileName = deviceFileName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getCopyType() {
        return copyType;
    }

    public void setCopyType(int copyType) {
        this.copyType = copyType;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDeviceFileName() {
        return deviceFileName;
    }

    public void setDeviceFileName(String deviceFileName) {
        this.deviceFileName = deviceFileName;
    }
}

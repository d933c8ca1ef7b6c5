package com.belsaren.health.project.module.controller.bean;

/**
 * An image (drawable/mipmap id or colour) with a name; imgNo is the alternative image.
 */
public class BeanImgText {
    private int img;
    private String name;
    private int imgNo;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgNo() {
        return imgNo;
    }

    public void setImgNo(int imgNo) {
        this.imgNo = imgNo;
    }
}

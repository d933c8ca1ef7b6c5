/*
 * Holds one tag's display data: three drawable ids for its image states, two colour resource ids,
 * its name text and an int sort place. Everything is set in the constructor, and each field also
 * has a setter.
 */
package com.belsaren.health.project.module.controller.bean;

/**
 * A behaviour tag: selected image, unselected image, image without background, deep and thin colour resources, name and its place in the picker (sort). The list index is the tag type.
 */
public class BehaviorLabel {
    /**
     * img, imgNo and imgNoBackground are resource ids, not drawables. Whoever renders the tag must
     * resolve them.
     */
    private int img;
    private int imgNo;
    private int imgNoBackground;
    /**
     * deepColor and thinColor are colour resource ids, so they must go through a resource lookup
     * before they can be used as colour values.
     */
    private int deepColor;
    private int thinColor;
    private String name;
    /**
     * BehaviorLabelUtils sets this equal to the list index at creation, so changing it with
     * setSort breaks that equality.
     */
    private int sort;

    /**
     * Argument order matters. The first five ints share one type and are matched by position, so
     * swapped ids still compile but show the wrong images or colours.
     */
    public BehaviorLabel(int img, int imgNo, int imgNoBackground, int deepColor, int thinColor, String name, int sort) {
        this.img = img;
        this.imgNo = imgNo;
        this.imgNoBackground = imgNoBackground;
        this.deepColor = deepColor;
        this.thinColor = thinColor;
        this.name = name;
        this.sort = sort;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getImgNo() {
        return imgNo;
    }

    public void setImgNo(int imgNo) {
        this.imgNo = imgNo;
    }

    public int getImgNoBackground() {
        return imgNoBackground;
    }

    public void setImgNoBackground(int imgNoBackground) {
        this.imgNoBackground = imgNoBackground;
    }

    public int getDeepColor() {
        return deepColor;
    }

    public void setDeepColor(int deepColor) {
        this.deepColor = deepColor;
    }

    public int getThinColor() {
        return thinColor;
    }

    public void setThinColor(int thinColor) {
        this.thinColor = thinColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

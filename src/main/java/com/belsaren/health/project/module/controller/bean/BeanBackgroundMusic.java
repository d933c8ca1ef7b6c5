package com.belsaren.health.project.module.controller.bean;

/**
 * A background music choice. type 0: img is a drawable id and url a raw id, as text; otherwise both are URLs.
 */
public class BeanBackgroundMusic {
    private String img;
    private String name;
    private String url;
    private int type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

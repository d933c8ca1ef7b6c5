/*
 * Serializable wearer profile with public fields; the full constructor takes gender before height
 * and weight, unlike the order the fields are declared in.
 */
package com.brirotro.sdk.model;

import java.io.Serializable;

/**
 * The wearer's profile used by the analysis.
 */
public class Profile implements Serializable {

    public enum Gender {
        M, F
    }

    public String id;
    public int age;
    public int height;
    public int weight;
    public Gender gender;

    public Profile() {
    }

    public Profile(String id, int age, Gender gender, int height, int weight) {
        this.id = id;
        this.age = age;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
    }
}

package com.brirotro.sdk.vital.ete;

/**
 * The wearer's data for the exercise heart-rate analysis (gender 1 female, 2 male).
 */
public class ETEParameter {
    public String accountId;
    public int age;
    public int gender;
    public int height;
    public int weight;
}

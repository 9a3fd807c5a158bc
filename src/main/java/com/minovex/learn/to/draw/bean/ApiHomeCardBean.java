/*
 * Base holder of id, name, figure and price, kept protected for subclasses; no accessors are
 * declared here.
 */
package com.minovex.learn.to.draw.bean;

/**
 * Fields shared by the cards of the home lists.
 */
public class ApiHomeCardBean {
    protected String id;
    protected String name;
    protected String figure;
    protected int price;
}

package com.minovex.learn.to.draw.bean;

/**
 * Image details of a gallery item.
 */
public class ImageInfo {
}
